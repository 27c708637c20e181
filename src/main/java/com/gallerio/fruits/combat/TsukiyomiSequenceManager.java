/*
 * Runs a timed attack one server tick at a time: start registers a Sequence under its caster's
 * UUID, and onServerTick advances every registered sequence at the end of each server tick,
 * dropping those that report they are done or that throw. Each Sequence works through its clones
 * in list order. It slides the current clone from its home point to its attack point, then after a
 * configured delay hurts the target and discards that clone. When the clones run out, the target
 * dies, a list runs short or the tick cap is passed, cleanup discards leftover clones, puts back
 * the saved blocks and hands the target to UchihaEventHandler.unfreeze.
 */
package com.gallerio.fruits.combat;

import com.gallerio.fruits.ParallaxFruits;
import com.gallerio.fruits.config.FruitConfig;
import com.gallerio.fruits.entities.TsukiyomiCloneEntity;
import com.gallerio.fruits.init.ModSounds;
import com.gallerio.fruits.util.FxUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.Logger;

import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;

@Mod.EventBusSubscriber(modid = "parallaxfruits")
public final class TsukiyomiSequenceManager {

    private static final Logger LOGGER = ParallaxFruits.LOGGER;

    /** Active sequences keyed by caster UUID. One sequence per caster at a time. */
    private static final Map<UUID, Sequence> ACTIVE = new LinkedHashMap<>();

    private TsukiyomiSequenceManager() {}

    public static boolean isActive(UUID casterId) {
        return ACTIVE.containsKey(casterId);
    }

    public static void start(Sequence sequence) {
        ACTIVE.put(sequence.casterId, sequence);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires in both START and END phases; keeping only END advances each
        // sequence once per server tick, so maxTicks and the configured tick counts are counted in
        // server ticks.
        if (event.phase != TickEvent.Phase.END || ACTIVE.isEmpty()) return;

        // Finished sequences are removed through the iterator.
        // Each sequence is ticked inside its own try/catch so one throwing sequence
        // can't freeze our entry in ACTIVE forever or kill every OTHER sequence's tick.
        Iterator<Map.Entry<UUID, Sequence>> it = ACTIVE.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Sequence> entry = it.next();
            Sequence s = entry.getValue();
            boolean finished;
            try {
                finished = s.tick();
            } catch (Throwable t) {
                LOGGER.error("[Tsukiyomi] sequence tick threw, force-ending the sequence", t);
                // Cleanup is needed here because tick only cleans up on the paths where it returns
                // true itself; safeCleanup keeps a throwing cleanup from escaping this loop.
                safeCleanup(s);
                finished = true;
            }
            // Removing through the iterator rather than ACTIVE.remove avoids a
            // ConcurrentModificationException from LinkedHashMap's fail-fast iterator.
            if (finished) it.remove();
        }
    }

    /**
     * Runs a sequence's cleanup() in its own try/catch so an exception inside cleanup()
     * can never propagate out and prevent the sequence from being removed from ACTIVE.
     */
    private static void safeCleanup(Sequence sequence) {
        try {
            sequence.cleanup();
        } catch (Throwable t) {
            LOGGER.error("[Tsukiyomi] cleanup itself threw", t);
        }
    }

    /**
     * APPROACH moves the current clone toward its attack point; STRIKE holds it there until the
     * strike delay has passed.
     */
    private enum Phase { APPROACH, STRIKE }

    // =========================================================================

    /**
     * One full cast -- clones, cross blocks, and the timed strikes. It plays back
     * whatever points it was handed at construction time.
     */
    public static final class Sequence {
        final UUID casterId;
        private final LivingEntity caster;
        private final LivingEntity target;
        /**
         * Blocks to put back on cleanup, keyed by position; cleanup clears the map after
         * restoring, so a second cleanup sets no blocks.
         */
        private final Map<BlockPos, BlockState> savedBlocks;
        /**
         * The three lists are read together at cloneIndex; the sequence ends on the first tick
         * where any of them has no entry at that index.
         */
        private final List<TsukiyomiCloneEntity> clones;
        private final List<Vec3> cloneHomePositions;
        private final List<Vec3> cloneAttackPositions;
        private final Vec3 strikePosition;
        private final DealDamageComponent dealDamageComponent;
        /**
         * Upper bound on elapsedTicks. With approach ticks A (at least 1) and strike delay D, each
         * clone takes A + max(D, 1) ticks; for example A = 10 and D = 3 gives 13 ticks per clone,
         * so a cap below the clone count times that ends the sequence early.
         */
        private final int maxTicks;

        private int cloneIndex = 0;
        private Phase phase = Phase.APPROACH;
        /**
         * Reset to 0 on every phase change and incremented before the switch runs, so the first
         * tick of each phase sees 1.
         */
        private int phaseTicks = 0;
        private int elapsedTicks = 0;

        public Sequence(LivingEntity caster, LivingEntity target,
                        Map<BlockPos, BlockState> savedBlocks,
                        List<TsukiyomiCloneEntity> clones,
                        List<Vec3> cloneHomePositions,
                        List<Vec3> cloneAttackPositions,
                        Vec3 strikePosition,
                        DealDamageComponent dealDamageComponent,
                        int maxTicks) {
            this.casterId = caster.m_20148_();
            this.caster = caster;
            this.target = target;
            this.savedBlocks = savedBlocks;
            this.clones = clones;
            this.cloneHomePositions = cloneHomePositions;
            this.cloneAttackPositions = cloneAttackPositions;
            this.strikePosition = strikePosition;
            this.dealDamageComponent = dealDamageComponent;
            this.maxTicks = maxTicks;
        }

        /**
         * Advances the sequence by one server tick.
         *
         * @return true when the sequence has completed (or should be cleaned up and
         *         removed from the manager), false to keep ticking.
         */
        boolean tick() {
            elapsedTicks++;
            if (elapsedTicks > maxTicks) {
                // Hard safety cap -- firing it means the sequence got stuck; clean up
                // rather than leaking forever in ACTIVE with clones/blocks/frozen
                // entities left behind.
                LOGGER.warn("[Tsukiyomi] sequence for {} exceeded its expected duration -- force-ending it", casterId);
                cleanup();
                return true;
            }

            // Every exit path calls cleanup before returning true, because the manager only
            // removes the entry and runs cleanup itself only when tick throws.
            if (!(caster.m_9236_() instanceof ServerLevel sl)) { cleanup(); return true; }
            if (target == null || !target.m_6084_()) { cleanup(); return true; }

            TsukiyomiCloneEntity activeClone = cloneIndex < clones.size() ? clones.get(cloneIndex) : null;
            Vec3 home = cloneIndex < cloneHomePositions.size() ? cloneHomePositions.get(cloneIndex) : null;
            Vec3 attackPoint = cloneIndex < cloneAttackPositions.size() ? cloneAttackPositions.get(cloneIndex) : null;
            if (activeClone == null || home == null || attackPoint == null) { cleanup(); return true; }

            phaseTicks++;

            switch (phase) {
                case APPROACH: {
                    // Clamped to at least 1 so the division below never divides by zero; a
                    // configured 0 makes the clone arrive on its first tick.
                    int duration = Math.max(1, FruitConfig.TSUKIYOMI_APPROACH_TICKS.get());
                    // Example: with duration 10, progress is 0.3 at phaseTicks 3 and 1.0 from
                    // phaseTicks 10 on, held there by Math.min.
                    float progress = Math.min(1.0f, (float) phaseTicks / duration);
                    Vec3 pos = home.m_165921_(attackPoint, progress);
                    float yaw = facingYaw(pos, strikePosition);
                    activeClone.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, yaw, 0f);
                    // Arriving switches to STRIKE on this same tick and swings the clone's main
                    // hand, so the hit follows the swing by the strike delay.
                    if (progress >= 1.0f) {
                        phase = Phase.STRIKE;
                        phaseTicks = 0;
                        activeClone.m_6674_(InteractionHand.MAIN_HAND);
                    }
                    break;
                }

                case STRIKE: {
                    // The clone is placed again on every STRIKE tick so it stays pinned at
                    // attackPoint, facing strikePosition.
                    activeClone.m_7678_(attackPoint.f_82479_, attackPoint.f_82480_, attackPoint.f_82481_,
                            facingYaw(attackPoint, strikePosition), 0f);

                    // A delay of 0 and a delay of 1 both strike on the first STRIKE tick, since
                    // phaseTicks is already 1 there.
                    int delay = Math.max(0, FruitConfig.TSUKIYOMI_STRIKE_DELAY_TICKS.get());
                    if (phaseTicks >= delay) {
                        dealDamageComponent.hurtTarget(caster, target,
                                FruitConfig.TSUKIYOMI_DAMAGE_PER_STRIKE.get().floatValue());
                        FxUtil.burstAtHead(target, ParticleTypes.f_123797_, 15, 0.2, 0.03);
                        FxUtil.playSound(target, SoundEvents.f_12317_, SoundSource.PLAYERS, 0.8f, 1.0f);

                        FxUtil.burstAt(sl, activeClone.m_20185_(), activeClone.m_20186_() + 1.0, activeClone.m_20189_(),
                                ParticleTypes.f_123755_, 12, 0.3, 0.03);
                        // The spent clone is discarded here, so the alive check in cleanup later
                        // skips it.
                        activeClone.m_146870_();

                        cloneIndex++;
                        phase = Phase.APPROACH;
                        phaseTicks = 0;

                        // Even on a normal finish, cleanup still runs to restore the saved blocks
                        // and unfreeze the target.
                        if (cloneIndex >= clones.size()) {
                            cleanup();
                            return true; // all clones spent -- done
                        }
                    }
                    break;
                }

                default:
                    break;
            }
            return false;
        }

        private static float facingYaw(Vec3 from, Vec3 toward) {
            // atan2 of the z and x differences gives the heading in degrees from the +x axis, and
            // subtracting 90 gives the yaw passed to the clone. Example: from (0,0,0) toward
            // (0,0,5) gives 90 - 90 = 0; toward (5,0,0) gives 0 - 90 = -90.
            return (float) (Math.toDegrees(Math.atan2(toward.f_82481_ - from.f_82481_, toward.f_82479_ - from.f_82479_)) - 90.0);
        }

        void cleanup() {
            // Each step is individually guarded -- a single thrown exception here would
            // otherwise leave later cleanup steps (clones discarded, blocks restored,
            // target unfrozen) unexecuted and the target trapped with NoAI forever.
            if (caster.m_9236_() instanceof ServerLevel sl) {
                try {
                    FxUtil.stopSound(sl, ModSounds.TSUKIYOMI_CAST.get(), SoundSource.PLAYERS);
                } catch (Throwable t) {
                    LOGGER.error("[Tsukiyomi] failed to stop the cast sound during cleanup", t);
                }
                for (TsukiyomiCloneEntity c : clones) {
                    try {
                        if (c.m_6084_()) {
                            FxUtil.burstAt(sl, c.m_20185_(), c.m_20186_() + 1.0, c.m_20189_(),
                                    ParticleTypes.f_123762_, 10, 0.3, 0.02);
                            c.m_146870_();
                        }
                    } catch (Throwable t) {
                        LOGGER.error("[Tsukiyomi] failed to discard a clone during cleanup", t);
                    }
                }
                // Cleared so that a repeated cleanup finds no clones to discard.
                clones.clear();
                try {
                    for (Map.Entry<BlockPos, BlockState> entry : savedBlocks.entrySet()) {
                        sl.m_46597_(entry.getKey(), entry.getValue());
                    }
                } catch (Throwable t) {
                    LOGGER.error("[Tsukiyomi] failed to restore cross blocks during cleanup", t);
                }
                // Cleared after restoring so that a repeated cleanup does not set the same blocks
                // again.
                savedBlocks.clear();
            }
            // Runs even when the caster is no longer in a ServerLevel, so the target is still
            // released in that case while clones and blocks are left untouched.
            if (target != null) {
                try {
                    // Drops the target's held position and gives a mob back the NoAI flag saved by
                    // freeze.
                    UchihaEventHandler.unfreeze(target);
                    FxUtil.burstAtHead(target, ParticleTypes.f_123746_, 15, 0.3, 0.02);
                } catch (Throwable t) {
                    LOGGER.error("[Tsukiyomi] failed to unfreeze the target during cleanup", t);
                }
            }
        }
    }
}
