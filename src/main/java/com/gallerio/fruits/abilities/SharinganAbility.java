package com.gallerio.fruits.abilities;

import com.gallerio.fruits.capability.UchihaStateCapability;
import com.gallerio.fruits.config.FruitConfig;
import com.gallerio.fruits.util.FxUtil;
import com.gallerio.fruits.util.TargetingUtil;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.enums.StatChangeSource;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiCapability;

/**
 * Sharingan — Watches the player you're looking at when activated and keeps
 * that player as the watch target until the eye deactivates.
 *
 * <p><b>Active behaviour:</b>
 * <ul>
 *   <li>Trickle-generates Kenbunshoku Haki EXP while the eye is active.</li>
 *   <li>On deactivation, clears the slot after Sharingan's and resets state.</li>
 * </ul>
 */
public class SharinganAbility extends Ability {

    /**
     * Owns the open-ended duration; its tick event trickles Haki and its end event clears the
     * watch target and the next slot.
     */
    private final ContinuousComponent continuousComponent;

    public SharinganAbility(AbilityCore<? extends Ability> core) {
        super(core);
        continuousComponent = new ContinuousComponent(this, true)
                .addTickEvent(this::duringActive)
                .addEndEvent(this::onDeactivated);
        addComponents(continuousComponent);

        addCanUseCheck(this::canUse);
        addUseEvent(this::useEvent);
    }

    // -------------------------------------------------------------------------

    private Result canUse(LivingEntity entity, IAbility ability) {
        // An active eye always passes, so the same key press can reach useEvent and turn the eye
        // off without a player in sight.
        if (continuousComponent.isContinuous()) return Result.success();

        LivingEntity target = TargetingUtil.findLookedAtEntity(
                entity, FruitConfig.SHARINGAN_RANGE.get());
        // The instanceof check also rejects null, so looking at nothing or at a non-player mob
        // fails the same way.
        if (!(target instanceof Player)) {
            return Result.fail(Component.m_237113_(
                    "Sharingan needs a player in your sights to activate."));
        }
        return Result.success();
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        // A second use while active acts as a toggle-off; stopContinuity runs onDeactivated, which
        // does the cleanup.
        if (continuousComponent.isContinuous()) {
            continuousComponent.stopContinuity(entity);
            return;
        }

        LivingEntity target = TargetingUtil.findLookedAtEntity(
                entity, FruitConfig.SHARINGAN_RANGE.get());
        // The target is looked up again because it may have changed since canUse ran; if it is no
        // longer a player, nothing is set and the eye does not start.
        if (!(target instanceof Player targetPlayer)) return;

        // Capability writes and effects run only on the server; the continuity trigger below runs
        // on both sides.
        if (!entity.m_9236_().f_46443_) {
            // Store the watched player's UUID.
            UchihaStateCapability.get(entity).ifPresent(state -> {
                state.setSharinganWatchTargetId(targetPlayer.m_20148_());
                state.setSharinganCopiedAbilityKey(null); // clear any stale snapshot
            });

            FxUtil.burstAtHead(entity, ParticleTypes.f_123797_, 12, 0.25, 0.02);
            FxUtil.burstAtHead(targetPlayer, ParticleTypes.f_123797_, 6, 0.2, 0.01);
            FxUtil.playSound(entity, SoundEvents.f_144243_,
                    SoundSource.PLAYERS, 0.6f, 1.8f);
        }

        // Integer.MAX_VALUE leaves the eye on until it is toggled off or stopped elsewhere.
        continuousComponent.triggerContinuity(entity, Integer.MAX_VALUE);
    }

    // -------------------------------------------------------------------------

    private void duringActive(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().f_46443_) return;

        // Trickle Kenbunshoku Haki EXP each tick (configured per second).
        HakiCapability.get(entity).ifPresent(haki -> {
            // The config value is per second and this runs every tick, so it is divided by 20; for
            // example, 2.0 per second adds 0.1 per tick.
            haki.alterKenbunshokuHakiExp(
                    (float) (FruitConfig.SHARINGAN_HAKI_TRICKLE_PER_SECOND.get() / 20.0),
                    StatChangeSource.NATURAL);
        });
    }

    private void onDeactivated(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().f_46443_) return;

        // Clear watch target and any snapshot so the copy is gone.
        UchihaStateCapability.get(entity).ifPresent(state -> {
            state.setSharinganWatchTargetId(null);
            state.setSharinganCopiedAbilityKey(null);
        });

        // Unequip the slot right after Sharingan's.
        AbilityCapability.get(entity).ifPresent(data -> {
            // A negative slot means Sharingan is not equipped, so no slot is cleared; nor is one
            // when Sharingan is in the last slot, as slot + 1 would point past the bar.
            int slot = data.getEquippedAbilitySlot(getCore());
            if (slot >= 0 && slot + 1 < IAbilityData.BAR_SIZE) data.setEquippedAbility(slot + 1, null);
        });

        FxUtil.burstAtHead(entity, ParticleTypes.f_123762_, 6, 0.2, 0.01);
        FxUtil.playSound(entity, SoundEvents.f_144243_,
                SoundSource.PLAYERS, 0.3f, 0.7f);
    }
}
