package com.gallerio.fruits.abilities;

import com.gallerio.fruits.combat.TsukiyomiSequenceManager;
import com.gallerio.fruits.combat.UchihaEventHandler;
import com.gallerio.fruits.config.FruitConfig;
import com.gallerio.fruits.entities.TsukiyomiCloneEntity;
import com.gallerio.fruits.init.ModEntities;
import com.gallerio.fruits.init.ModSounds;
import com.gallerio.fruits.util.FxUtil;
import com.gallerio.fruits.util.TargetingUtil;
import com.gallerio.fruits.util.UchihaAbilityUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Tsukiyomi — a multi-step execution sequence against the looked-at target.
 *
 * <h3>Composition</h3>
 * <ul>
 *   <li>Builds a cross at the target (4 blocks vertical plus 2 beam blocks at
 *       height 2), saving the original blocks for later revert.</li>
 *   <li>Crucifies the target onto it, frozen in place.</li>
 *   <li>Spawns 4 clones fanned out on the caster's side of the target.</li>
 *   <li>Hands everything to {@link TsukiyomiSequenceManager}, which runs the
 *       rest of the sequence.</li>
 * </ul>
 */
public class TsukiyomiAbility extends Ability {

    private final CooldownComponent cooldownComponent;
    private final DealDamageComponent dealDamageComponent;

    public TsukiyomiAbility(AbilityCore<? extends Ability> core) {
        super(core);
        cooldownComponent = new CooldownComponent(this);
        dealDamageComponent = new DealDamageComponent(this);
        addComponents(cooldownComponent, dealDamageComponent);

        addCanUseCheck(this::canUse);
        addUseEvent(this::useEvent);
    }

    private Result canUse(LivingEntity entity, IAbility ability) {
        // The in-progress check comes before the cooldown check. The sequence is tracked per
        // caster UUID, so one caster cannot run two at once even if the cooldown is zero.
        if (TsukiyomiSequenceManager.isActive(entity.m_20148_()))
            return Result.fail(Component.m_237113_("Tsukiyomi is already in progress."));
        if (cooldownComponent.isOnCooldown())
            return Result.fail(Component.m_237113_("Tsukiyomi is on cooldown."));
        if (!UchihaAbilityUtil.isMangekyouActive(entity))
            return Result.fail(Component.m_237113_("Requires Mangekyou Sharingan to be active."));
        if (!UchihaAbilityUtil.hasHakiOveruseRoom(entity))
            return Result.fail(Component.m_237113_("Too much Haki Overuse to cast Tsukiyomi right now."));
        LivingEntity target = TargetingUtil.findLookedAtEntity(
                entity, FruitConfig.TSUKIYOMI_RANGE.get());
        // Any living target works here, unlike Sharingan, which needs a player.
        if (target == null)
            return Result.fail(Component.m_237113_("Tsukiyomi needs a living target in your sights."));
        return Result.success();
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        // All world edits and spawns below need a ServerLevel, so client calls end here.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        LivingEntity target = TargetingUtil.findLookedAtEntity(
                entity, FruitConfig.TSUKIYOMI_RANGE.get());
        // The target is looked up again because the aim may have moved since canUse; if there is
        // none, the cost and cooldown are not paid.
        if (target == null) return;

        UchihaAbilityUtil.payHakiOveruse(entity, FruitConfig.TSUKIYOMI_HAKI_COST.get());
        cooldownComponent.startCooldown(entity, FruitConfig.TSUKIYOMI_COOLDOWN_TICKS.get());

        // ── Facing direction (target -> caster, horizontal) ────────────────────
        Vec3 towardCaster = entity.m_20182_().m_82546_(target.m_20182_());
        // If the caster stands on the target, the direction has no length and cannot be
        // normalised, so +X is used instead.
        if (towardCaster.m_82556_() < 1.0E-3) towardCaster = new Vec3(1, 0, 0);
        Vec3 faceDir = new Vec3(towardCaster.f_82479_, 0, towardCaster.f_82481_).m_82541_();
        // Run the beam along the cardinal axis across the facing direction.
        boolean beamAlongX = Math.abs(faceDir.f_82481_) >= Math.abs(faceDir.f_82479_);

        // ── Build the cross! Save originals first. ─────────────────────────────
        BlockPos crossCenter = target.m_20183_();
        // The original states are captured before they are overwritten; the sequence manager gets
        // this map to put them back.
        Map<BlockPos, BlockState> savedBlocks = buildCross(level, crossCenter, beamAlongX);

        // ── Compute the crucifixion position: in front of the cross ───────────
        double faceOffset = 0.75; // body sits near the central vertical pillar
        // One block up and 0.75 toward the caster from the block centre, so the body sits in front
        // of the pillar and not inside it.
        Vec3 crucifyPos = new Vec3(
                crossCenter.m_123341_() + 0.5 + faceDir.f_82479_ * faceOffset,
                crossCenter.m_123342_() + 1.0,
                crossCenter.m_123343_() + 0.5 + faceDir.f_82481_ * faceOffset);
        // Clones strike slightly above the crucified body's position.
        Vec3 strikePosition = crucifyPos.m_82520_(0, 1.3, 0);
        // The target is frozen only after the cross exists, so it is pinned in front of the placed
        // blocks.
        UchihaEventHandler.freeze(target, crucifyPos);

        // ── Spawn 4 clones around the target ───────────────────────────────────
        List<TsukiyomiCloneEntity> clones = new ArrayList<>();
        List<Vec3> cloneHomePositions     = new ArrayList<>();
        List<Vec3> cloneAttackPositions   = new ArrayList<>();
        spawnClones(level, entity, target, strikePosition, clones, cloneHomePositions, cloneAttackPositions);

        // ── Spawn cast effects ─────────────────────────────────────────────────
        FxUtil.burstAt(level, crucifyPos.f_82479_, crucifyPos.f_82480_ + 1.0, crucifyPos.f_82481_,
                ParticleTypes.f_123746_, 30, 0.4, 0.02);
        FxUtil.playSoundAt(level, crucifyPos.f_82479_, crucifyPos.f_82480_ + 1.0, crucifyPos.f_82481_,
                ModSounds.TSUKIYOMI_CAST.get(), SoundSource.PLAYERS, 1.0f, 1.0f);

        // ── Schedule the sequence ──────────────────────────────────────────────
        int perCloneTicks = FruitConfig.TSUKIYOMI_APPROACH_TICKS.get()
                + FruitConfig.TSUKIYOMI_STRIKE_DELAY_TICKS.get();
        // Four clones run one after another, each taking approach plus strike delay, with 10 extra
        // ticks. For example, 20 + 10 gives 30 × 4 + 10 = 130 ticks; the watchdog then allows 330.
        int totalTicks = perCloneTicks * 4 + 10;
        // Watchdog timeout: ~+10s beyond the nominal sequence length
        int maxTicks = totalTicks + 200;

        TsukiyomiSequenceManager.start(new TsukiyomiSequenceManager.Sequence(
                entity, target, savedBlocks, clones,
                cloneHomePositions, cloneAttackPositions, strikePosition, dealDamageComponent, maxTicks));
    }

    /** Replaces the 4 vertical + 2 beam cross blocks and returns the originals
     *  for later revert. */
    private Map<BlockPos, BlockState> buildCross(ServerLevel level, BlockPos center, boolean beamAlongX) {
        // LinkedHashMap keeps placement order, so the blocks are restored in a predictable order.
        // If the same position appeared twice, its first captured state would be replaced by the
        // placed block.
        Map<BlockPos, BlockState> saved = new LinkedHashMap<>();
        List<BlockPos> crossPositions = new ArrayList<>();

        // 4 vertical
        for (int dy = 0; dy < 4; dy++) crossPositions.add(center.m_6630_(dy));
        // 2 beam blocks beside the vertical at height 2, along the beam axis
        BlockPos beamCenter = center.m_6630_(2);
        if (beamAlongX) {
            crossPositions.add(beamCenter.m_122029_());
            crossPositions.add(beamCenter.m_122024_());
        } else {
            crossPositions.add(beamCenter.m_122012_());
            crossPositions.add(beamCenter.m_122019_());
        }

        for (BlockPos pos : crossPositions) {
            saved.put(pos, level.m_8055_(pos));
            // The block is replaced without checking what was there, so any block in these six
            // spots is swapped out and only kept in the map.
            level.m_46597_(pos, Blocks.f_50134_.m_49966_());
        }
        return saved;
    }

    private void spawnClones(ServerLevel level, LivingEntity caster, LivingEntity target,
                             Vec3 strikePosition,
                             List<TsukiyomiCloneEntity> clones,
                             List<Vec3> cloneHomePositions,
                             List<Vec3> cloneAttackPositions) {
        Vec3 targetPos = target.m_20182_();
        Vec3 towardCaster = caster.m_20182_().m_82546_(targetPos);
        if (towardCaster.m_82556_() < 1.0E-3) towardCaster = new Vec3(1, 0, 0);
        towardCaster = new Vec3(towardCaster.f_82479_, 0, towardCaster.f_82481_).m_82541_();
        // atan2(z, x) gives the angle of the caster direction in the XZ plane, and the clone
        // offsets are measured from it.
        double baseAngle = Math.atan2(towardCaster.f_82481_, towardCaster.f_82479_);
        double radius = FruitConfig.TSUKIYOMI_CLONE_RADIUS.get();
        double standoff = FruitConfig.TSUKIYOMI_ATTACK_STANDOFF.get();

        // Four clones fanned out around the caster's direction from the target.
        double[] offsetsDegrees = { -60, -20, 20, 60 };
        for (double offsetDegrees : offsetsDegrees) {
            double angle = baseAngle + Math.toRadians(offsetDegrees);
            double x = targetPos.f_82479_ + Math.cos(angle) * radius;
            double z = targetPos.f_82481_ + Math.sin(angle) * radius;
            Vec3 home = new Vec3(x, targetPos.f_82480_, z);
            cloneHomePositions.add(home);

            // Attack position: `standoff` blocks short of the strike position,
            // on the horizontal line from home → strikePosition.
            Vec3 towardStrikeXZ = new Vec3(strikePosition.f_82479_ - home.f_82479_, 0,
                    strikePosition.f_82481_ - home.f_82481_);
            Vec3 attackPoint;
            // The squared lengths are compared to avoid a square root. Clones already within the
            // standoff distance attack from their home position.
            if (towardStrikeXZ.m_82556_() > standoff * standoff) {
                Vec3 dir = towardStrikeXZ.m_82541_();
                attackPoint = new Vec3(strikePosition.f_82479_ - dir.f_82479_ * standoff,
                        home.f_82480_, strikePosition.f_82481_ - dir.f_82481_ * standoff);
            } else {
                // Already inside the standoff radius — just stay.
                attackPoint = home;
            }
            cloneAttackPositions.add(attackPoint);

            TsukiyomiCloneEntity clone = new TsukiyomiCloneEntity(ModEntities.TSUKIYOMI_CLONE.get(), level);
            // Yaw — face the target.
            clone.m_7678_(home.f_82479_, home.f_82480_, home.f_82481_,
                    (float) (Math.toDegrees(Math.atan2(targetPos.f_82481_ - z, targetPos.f_82479_ - x)) - 90),
                    0);
            // The clone is added to the world before it goes in the list, so every listed clone
            // was actually spawned.
            level.m_7967_(clone);
            clones.add(clone);
        }
    }
}
