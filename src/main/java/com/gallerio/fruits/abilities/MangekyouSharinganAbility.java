/*
 * Implements a toggled state driven by a continuous component. A first use, allowed only with
 * enough total Haki EXP, sets the Mangekyou skin flag in UchihaStateCapability, syncs it over the
 * network and starts continuity with no practical end. While it runs, duringActive pays Haki
 * overuse every 20 ticks through a fractional accumulator and stops itself once no overuse room
 * remains. A second use stops it, and either way of stopping runs onDeactivated, which clears the
 * flag, resyncs and resets the accumulator.
 */
package com.gallerio.fruits.abilities;

import com.gallerio.fruits.capability.UchihaStateCapability;
import com.gallerio.fruits.config.FruitConfig;
import com.gallerio.fruits.init.ModSounds;
import com.gallerio.fruits.network.ParallaxNetwork;
import com.gallerio.fruits.util.FxUtil;
import com.gallerio.fruits.util.UchihaAbilityUtil;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiCapability;

/**
 * Mangekyou Sharingan.
 *
 * Toggle to activate the Mangekyou skin; while active it drains Haki Overuse
 * every second and gates other Uchiha abilities.
 */
public class MangekyouSharinganAbility extends Ability {

    // isStoppedManually=true so the player can toggle it off by pressing the key again
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::duringActive)
            .addEndEvent(this::onDeactivated);
    /** Fractional Haki-overuse accumulator: the per-second drain carries over and only whole units are paid. */
    private float overuseAccumulator = 0f;

    public MangekyouSharinganAbility(AbilityCore<MangekyouSharinganAbility> core) {
        super(core);
        addComponents(this.continuousComponent);
        addCanUseCheck(this::canUse);
        addUseEvent(this::useEvent);
    }

    /**
     * Other abilities check isMangekyouActive in UchihaAbilityUtil, so this toggle is what enables
     * them.
     */
    private Result canUse(LivingEntity entity, IAbility ability) {
        // Always allow stopping
        if (this.continuousComponent.isContinuous()) {
            return Result.success();
        }

        // Gate activation by total Haki EXP
        double totalHaki = HakiCapability.get(entity)
                .map(h -> (double) h.getTotalHakiExp())
                .orElse(0.0);

        // An entity with no Haki capability counts as 0.0 EXP, so it fails this check unless the
        // requirement is 0 or lower.
        if (totalHaki < FruitConfig.MANGEKYOU_REQUIRED_HAKI_EXP.get()) {
            return Result.fail(Component.m_237113_("Not enough Haki EXP to awaken Mangekyou Sharingan."));
        }
        return Result.success();
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        // If it's already active, pressing again stops it
        if (this.continuousComponent.isContinuous()) {
            // Stopping runs onDeactivated through the component's end event, which clears the skin
            // flag and resets the accumulator.
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // The capability flag and the sync are changed only when f_46443_ is false, while
        // continuity below is triggered unconditionally.
        if (!entity.m_9236_().f_46443_) {
            UchihaStateCapability.get(entity).ifPresent(s -> {
                s.setMangekyouSkinActive(true);
                ParallaxNetwork.syncState(entity);
            });

            FxUtil.burstAtHead(entity, ParticleTypes.f_123747_, 1, 0.0, 0.0);
            FxUtil.burstAtHead(entity, ParticleTypes.f_123797_, 30, 0.3, 0.03);
            FxUtil.playSound(entity, ModSounds.MANGEKYOU_ACTIVATE.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        }

        // Integer.MAX_VALUE means continuity ends only through stopContinuity, either by a second
        // press or by the drain check in duringActive.
        this.continuousComponent.triggerContinuity(entity, Integer.MAX_VALUE);
    }

    private void duringActive(LivingEntity entity, IAbility ability) {
        // Drain and aura run only when f_19797_ is a multiple of 20.
        if (entity.m_9236_().f_46443_) return;

        // Drain haki overuse every second (20 ticks)
        if (entity.f_19797_ % 20 != 0) return;

        // Aura around the eyes
        FxUtil.burstAtHead(entity, ParticleTypes.f_123745_, 1, 0.15, 0.0);

        // Only whole units are paid and the remainder carries over: with 0.4 per second the
        // accumulator reads 0.4, 0.8, then 1.2, so 1 is paid and about 0.2 remains for the next
        // second.
        overuseAccumulator += FruitConfig.MANGEKYOU_HAKI_DRAIN_PER_SECOND.get().floatValue();
        if (overuseAccumulator >= 1.0) {
            int whole = (int) overuseAccumulator;
            UchihaAbilityUtil.payHakiOveruse(entity, whole);
            overuseAccumulator -= whole;
        }

        // If they run out of Haki room, forcefully shut off Mangekyou
        if (!UchihaAbilityUtil.hasHakiOveruseRoom(entity)) {
            // Room is checked after paying, so the payment that uses up the room also ends the
            // ability in the same tick.
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onDeactivated(LivingEntity entity, IAbility ability) {
        // The accumulator is reset before the f_46443_ check, so a partial drain never carries
        // into the next activation on either side.
        overuseAccumulator = 0f;
        if (entity.m_9236_().f_46443_) return;

        UchihaStateCapability.get(entity).ifPresent(s -> {
            s.setMangekyouSkinActive(false);
            ParallaxNetwork.syncState(entity);
        });

        FxUtil.burstAtHead(entity, ParticleTypes.f_123762_, 10, 0.25, 0.01);
        FxUtil.playSound(entity, SoundEvents.f_12513_, SoundSource.PLAYERS, 0.3F, 0.4F);

        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            FxUtil.stopSound(serverLevel, ModSounds.MANGEKYOU_ACTIVATE.get(), SoundSource.PLAYERS);
        }
    }
}
