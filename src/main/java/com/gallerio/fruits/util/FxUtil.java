/*
 * Static helpers that spawn particles and play or stop sounds around entities and positions. Every
 * particle helper does nothing unless the level is a ServerLevel, and emits through its m_8767_
 * call with a count, spread per axis and speed. The shape helpers pass a count of 1 and zero
 * spread, so each computed point gets exactly one particle. The sound helpers pass null as the
 * first argument to m_6263_, and stopSound sends a stop packet to each player in the given level.
 */
package com.gallerio.fruits.util;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public final class FxUtil {
    private FxUtil() {}

    /**
     * The same spread value is used on all three axes, so the scatter extends equally in x, y and
     * z.
     */
    public static void burstAtHead(LivingEntity entity, ParticleOptions particle, int count, double spread, double speed) {
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(particle,
                    entity.m_20185_(), entity.m_20188_(), entity.m_20189_(),
                    count, spread, spread, spread, speed);
        }
    }

    public static void burstAt(Level level, double x, double y, double z, ParticleOptions particle,
                               int count, double spread, double speed) {
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(particle, x, y, z, count, spread, spread, spread, speed);
        }
    }

    /**
     * The centre is the entity's position plus the look vector scaled by forwardDistance; with a
     * look vector of (0, 0, 1) and a distance of 2, the burst sits 2 blocks along z.
     */
    public static void burstInFront(LivingEntity entity, double forwardDistance,
                                   ParticleOptions particle, int count, double spread, double speed) {
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            Vec3 look = entity.m_20154_();
            double x = entity.m_20185_() + look.f_82479_ * forwardDistance;
            double y = entity.m_20188_() + look.f_82480_ * forwardDistance;
            double z = entity.m_20189_() + look.f_82481_ * forwardDistance;
            serverLevel.m_8767_(particle, x, y, z, count, spread, spread, spread, speed);
        }
    }

    /**
     * Unlike the particle helpers, this has no ServerLevel check and calls m_6263_ on whatever
     * level the entity is in.
     */
    public static void playSound(Entity entity, SoundEvent sound, SoundSource source,
                                 float volume, float pitch) {
        entity.m_9236_().m_6263_(null,
                entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                sound, source, volume, pitch);
    }

    public static void playSoundAt(Level level, double x, double y, double z, SoundEvent sound,
                                   SoundSource source, float volume, float pitch) {
        level.m_6263_(null, x, y, z, sound, source, volume, pitch);
    }

    /**
     * Only the players in level.m_6907_() are sent the stop packet; players not in that list
     * receive nothing.
     */
    public static void stopSound(ServerLevel level, SoundEvent sound, SoundSource source) {
        ClientboundStopSoundPacket packet = new ClientboundStopSoundPacket(
                sound.m_11660_(), source);
        for (ServerPlayer player : level.m_6907_()) {
            player.f_8906_.m_9829_(packet);
        }
    }

    /**
     * Point i sits at progress i/points, so the last point stops just short of maxRadius and
     * maxHeight, and the radius starts at 0.3 rather than on the axis. With points 40 and turns 2,
     * i 20 gives progress 0.5, angle 2π and radius 0.3 + 0.5 × maxRadius. When points is 0 or less
     * the loop never runs.
     */
    public static void spiralBurst(LivingEntity entity, ParticleOptions particle,
                                   int points, int turns, double maxRadius, double maxHeight) {
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            for (int i = 0; i < points; i++) {
                double progress = (double) i / points;
                double angle = progress * turns * 2.0 * Math.PI;
                double radius = 0.3 + progress * maxRadius;
                double x = entity.m_20185_() + Math.cos(angle) * radius;
                double z = entity.m_20189_() + Math.sin(angle) * radius;
                double y = entity.m_20186_() + progress * maxHeight;
                serverLevel.m_8767_(particle, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
            }
        }
    }

    public static void sphereBurst(Level level, Vec3 center, ParticleOptions particle,
                                  int points, double radius) {
        if (!(level instanceof ServerLevel serverLevel) || points <= 0 || radius <= 0.0) return;

        // π(3 − √5) is about 2.4 radians, and rotating each successive point by it keeps the
        // points from lining up in columns.
        final double goldenAngle = Math.PI * (3.0 - Math.sqrt(5.0));

        for (int i = 0; i < points; i++) {
            // t runs from 0 to 1 inclusive, so y goes from 1 down to −1 and the first and last
            // points sit on the poles; the points == 1 branch avoids dividing by zero and places
            // the single point at the top.
            double t = (points == 1) ? 0.0 : (double) i / (points - 1);
            double y = 1.0 - t * 2.0;
            // Math.max keeps a tiny negative from rounding, possible when y is near ±1, from
            // reaching sqrt and producing NaN.
            double ringRadius = Math.sqrt(Math.max(0.0, 1.0 - y * y));
            double theta = goldenAngle * i;
            double x = Math.cos(theta) * ringRadius;
            double z = Math.sin(theta) * ringRadius;
            serverLevel.m_8767_(particle,
                    center.f_82479_ + x * radius,
                    center.f_82480_ + y * radius,
                    center.f_82481_ + z * radius,
                    1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /**
     * Fills a solid ball evenly. The cube root of a uniform value spreads the radii to match how
     * volume grows outward, and the acos of a uniform value in [−1, 1] spreads directions evenly
     * instead of bunching them at the poles.
     */
    public static void sphereCore(Level level, Vec3 center, ParticleOptions particle,
                                  int points, double radius) {
        if (!(level instanceof ServerLevel serverLevel) || points <= 0 || radius <= 0.0) return;

        ThreadLocalRandom random = ThreadLocalRandom.current();

        for (int i = 0; i < points; i++) {
            double innerRadius = radius * Math.cbrt(random.nextDouble());
            double theta = random.nextDouble() * 2.0 * Math.PI;
            double phi = Math.acos(2.0 * random.nextDouble() - 1.0);
            double x = innerRadius * Math.sin(phi) * Math.cos(theta);
            double y = innerRadius * Math.sin(phi) * Math.sin(theta);
            double z = innerRadius * Math.cos(phi);
            serverLevel.m_8767_(particle,
                    center.f_82479_ + x,
                    center.f_82480_ + y,
                    center.f_82481_ + z,
                    1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /**
     * The near-black RGB colour shared by every dust particle that blackFlameLick emits.
     */
    private static final Vector3f BLACK_FLAME_COLOR = new Vector3f(0.05f, 0.05f, 0.05f);

    public static void blackFlameLick(Level level, Vec3 base, double radius, double maxHeight, int count) {
        if (!(level instanceof ServerLevel serverLevel) || count <= 0) return;

        ThreadLocalRandom random = ThreadLocalRandom.current();

        for (int i = 0; i < count; i++) {
            double angle = random.nextDouble() * 2.0 * Math.PI;
            // Taking the square root spreads points evenly over the disc's area instead of
            // bunching them near the centre.
            double r = Math.sqrt(random.nextDouble()) * radius;
            double x = base.f_82479_ + Math.cos(angle) * r;
            double z = base.f_82481_ + Math.sin(angle) * r;
            // Squaring a uniform value biases heights low, so half the particles land below a
            // quarter of maxHeight.
            double heightBias = Math.pow(random.nextDouble(), 2.0);
            double y = base.f_82480_ + heightBias * maxHeight;

            // The scale is at least 1.6 and stays below 2.8.
            float scale = 1.6f + (float) (random.nextDouble() * 1.2);

            // A new DustParticleOptions is built for each particle because each gets its own
            // scale; the 0.02 spread applies to the y axis only.
            serverLevel.m_8767_(new DustParticleOptions(BLACK_FLAME_COLOR, scale),
                    x, y, z, 1, 0.0, 0.02, 0.0, 0.0);
        }
    }
}
