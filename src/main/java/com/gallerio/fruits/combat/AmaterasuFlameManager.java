/*
 * Keeps a server-wide list of lingering flame areas and advances each one once at the end of every
 * server tick. Callers build a Patch and pass it to start. From then on the tick handler calls
 * Patch.tick, which spawns particles, periodically damages and ignites living entities in a box
 * around the centre, and reports when it is done. Finished or throwing patches are dropped from
 * the list. The list is static and in memory only.
 */
package com.gallerio.fruits.combat;

import com.gallerio.fruits.ParallaxFruits;
import com.gallerio.fruits.init.ModSounds;
import com.gallerio.fruits.util.FxUtil;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.Logger;

import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;

/**
 * Server-side engine for Amaterasu's lingering black flame patch. A single
 * static forge bus listener ticks all active flame patches once per server tick.
 */
@Mod.EventBusSubscriber(modid = "parallaxfruits")
public final class AmaterasuFlameManager {

    private static final Logger LOGGER = ParallaxFruits.LOGGER;

    /**
     * Copy-on-write: the tick loop walks a snapshot, so removing patches mid-loop does not throw,
     * and a patch added while the loop runs is first ticked on a later pass.
     */
    private static final List<Patch> ACTIVE = new CopyOnWriteArrayList<>();

    private AmaterasuFlameManager() {}

    public static void start(Patch patch) {
        ACTIVE.add(patch);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase runs, so each patch advances once per server tick.
        if (event.phase != TickEvent.Phase.END || ACTIVE.isEmpty()) return;

        Iterator<Patch> it = ACTIVE.iterator();
        while (it.hasNext()) {
            Patch patch = it.next();
            boolean finished;
            try {
                finished = patch.tick();
            } catch (Throwable t) {
                // Don't let one bad patch kill the loop for everything else.
                LOGGER.error("[Amaterasu] flame patch tick threw, ending it", t);
                finished = true;
            }
            if (finished) {
                ACTIVE.remove(patch);
            }
        }
    }

    /**
     * One lingering flame patch. Damages and ignites anyone within the radius
     * around {@link #center} every {@link #tickIntervalTicks} for {@link #durationTicks}.
     * Terrain is not touched.
     */
    public static final class Patch {
        /**
         * Left out of the damage search and passed to the damage component as the one dealing the
         * hit.
         */
        private final LivingEntity caster;
        private final Level castLevel;
        private final Vec3 center;
        private final double radius;
        private final int durationTicks;
        private final int tickIntervalTicks;
        private final float damagePerInterval;
        private final int burnTicks;

        private int elapsedTicks = 0;

        /** @return true when this patch is finished and should be removed. */
        boolean tick() {
            // The patch burns in the level it was cast in, wherever the caster goes; one cast
            // outside a server level ends at once.
            if (!(castLevel instanceof ServerLevel level)) return true;

            // Incremented before any check, so the first call sees 1. With tickIntervalTicks 20
            // and durationTicks 100, damage passes run on ticks 1, 20, 40, 60, 80 and 100, which
            // is six in all.
            elapsedTicks++;

            // Ambient flame FX every tick.
            FxUtil.blackFlameLick(level, center, radius * 0.8, radius * 1.6, 10);
            // Sparse bursts on every 3rd and 5th tick add density on top of the per-tick flames.
            if (elapsedTicks % 3 == 0) {
                FxUtil.burstAt(level, center.f_82479_, center.f_82480_ + radius * 0.3, center.f_82481_,
                        ParticleTypes.f_123744_, 3, radius * 0.5, 0.01);
            }
            if (elapsedTicks % 5 == 0) {
                FxUtil.burstAt(level, center.f_82479_, center.f_82480_ + 0.2, center.f_82481_,
                        ParticleTypes.f_123755_, 4, radius * 0.6, 0.02);
            }

            // Damage pass on interval.
            if (elapsedTicks == 1 || elapsedTicks % tickIntervalTicks == 0) {
                // The box is an axis-aligned cube with half-width radius, so corner entities up to
                // about 1.73 times radius from the centre are also caught.
                AABB area = new AABB(
                        center.f_82479_ - radius, center.f_82480_ - radius, center.f_82481_ - radius,
                        center.f_82479_ + radius, center.f_82480_ + radius, center.f_82481_ + radius);
                // Excludes the caster, matched by reference, and any entity failing the m_6084_
                // check.
                List<LivingEntity> caught = level.m_6443_(LivingEntity.class, area,
                        e -> e != caster && e.m_6084_());
                for (LivingEntity target : caught) {
                    dealDamageComponent.hurtTarget(caster, target, damagePerInterval);
                    // Keeps the larger of the current fire ticks and burnTicks, so passes top up a
                    // burn but never shorten a longer one.
                    target.m_7311_(Math.max(target.m_20094_(), burnTicks));
                }
                // The sound plays once per pass, not once per target, and is skipped when the box
                // held no one.
                if (!caught.isEmpty()) {
                    FxUtil.playSoundAt(level, center.f_82479_, center.f_82480_, center.f_82481_,
                            SoundEvents.f_11936_, SoundSource.PLAYERS, 1f, 0.4f);
                }
            }

            // Checked after the damage pass, so the last tick still deals damage. A durationTicks
            // of 1 or less ends after the first call.
            boolean finished = elapsedTicks >= durationTicks;
            if (finished) {
                FxUtil.stopSound(level, ModSounds.AMATERASU_IGNITE.get(), SoundSource.PLAYERS);
            }
            return finished;
        }

        private final DealDamageComponent dealDamageComponent;

        public Patch(LivingEntity caster,
                     Vec3 center,
                     double radius,
                     int durationTicks,
                     int tickIntervalTicks,
                     float damagePerInterval,
                     int burnTicks,
                     DealDamageComponent dealDamageComponent) {
            this.caster = caster;
            this.castLevel = caster.m_9236_();
            this.center = center;
            this.radius = radius;
            this.durationTicks = durationTicks;
            // Clamped to at least 1 so the modulo in tick never divides by zero; 0 or a negative
            // value means damage on every tick.
            this.tickIntervalTicks = Math.max(1, tickIntervalTicks);
            this.damagePerInterval = damagePerInterval;
            this.burnTicks = burnTicks;
            this.dealDamageComponent = dealDamageComponent;
        }
    }
}
