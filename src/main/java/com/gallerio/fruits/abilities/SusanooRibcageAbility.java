package com.gallerio.fruits.abilities;

import com.gallerio.fruits.capability.UchihaStateCapability;
import com.gallerio.fruits.config.FruitConfig;
import com.gallerio.fruits.network.ParallaxNetwork;
import com.gallerio.fruits.util.FxUtil;
import com.gallerio.fruits.util.UchihaAbilityUtil;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Susanoo Ribcage — A continuous Mangekyou ability that absorbs all damage
 * taken while it is up.
 *
 * <p>Costs Haki Overuse on activation and drains it while active; it ends
 * when there is no Overuse room left or the maximum duration runs out, then
 * goes on cooldown.
 */
public class SusanooRibcageAbility extends Ability {

    /**
     * The continuous, damage-taken and cooldown components all share one instance; the cooldown
     * starts when continuity ends, not when the ability is used.
     */
    private final ContinuousComponent continuousComponent;
    private final DamageTakenComponent damageTakenComponent;
    private final CooldownComponent cooldownComponent;

    /**
     * This counter is reset in endContinuity, so the ambient particle timing starts fresh with
     * each activation.
     */
    private int ambientTickCounter = 0;
    /**
     * Fractional Haki-overuse accumulator for the per-tick drain. Stored as a float so
     * small per-tick fractions accrue across ticks instead of being truncated to zero
     * at the cast site.
     */
    private float overuseAccumulator = 0f;

    public SusanooRibcageAbility(AbilityCore<? extends Ability> core) {
        super(core);
        continuousComponent = new ContinuousComponent(this, true)
                .addTickEvent(this::duringContinuity)
                .addEndEvent(this::endContinuity);
        damageTakenComponent = new DamageTakenComponent(this)
                .addOnHurtEvent(this::damageTakenEvent);
        cooldownComponent = new CooldownComponent(this);
        addComponents(continuousComponent, damageTakenComponent, cooldownComponent);

        addCanUseCheck(this::canUse);
        addUseEvent(this::useEvent);
    }

    private Result canUse(LivingEntity entity, IAbility ability) {
        if (cooldownComponent.isOnCooldown())
            return Result.fail(Component.m_237113_("Susanoo Ribcage is on cooldown."));
        if (!UchihaAbilityUtil.isMangekyouActive(entity))
            return Result.fail(Component.m_237113_("Requires Mangekyou Sharingan to be active."));
        if (!UchihaAbilityUtil.hasHakiOveruseRoom(entity))
            return Result.fail(Component.m_237113_("Too much Haki Overuse to form Susanoo right now."));
        return Result.success();
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        // The activation cost is paid before continuity starts and on both sides; canUse only
        // checks that there is room, not that the full cost fits.
        UchihaAbilityUtil.payHakiOveruse(entity, FruitConfig.SUSANOO_ACTIVATION_HAKI_COST.get());
        // The duration is capped by the config value; reaching the cap fires endContinuity, which
        // starts the cooldown just like a manual stop.
        continuousComponent.triggerContinuity(entity, FruitConfig.SUSANOO_MAX_DURATION_TICKS.get());

        if (!entity.m_9236_().f_46443_) {
            // Mark the Ribcage as active and sync it to clients.
            UchihaStateCapability.get(entity).ifPresent(state -> {
                state.setSusanooActive(true);
                ParallaxNetwork.syncState(entity);
            });

            FxUtil.burstAtHead(entity, ParticleTypes.f_235902_, 1, 0, 0);
            FxUtil.burstAtHead(entity, ParticleTypes.f_235898_, 20, 0.4, 0.05);
            FxUtil.playSound(entity, SoundEvents.f_12346_,
                    SoundSource.PLAYERS, 1.0f, 0.7f);
        }
    }

    private void duringContinuity(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().f_46443_) return;

        ambientTickCounter++;

        // Periodic ambient particles
        if (ambientTickCounter % 5 == 0) {
            FxUtil.burstAtHead(entity, ParticleTypes.f_235898_, 2, 0.35, 0.01);
        }

        // Drain Haki Overuse in whole units and drop the Ribcage once there's no room left.
        overuseAccumulator += (float) (FruitConfig.SUSANOO_HAKI_DRAIN_PER_SECOND.get() / 20.0);
        // Only whole units are paid; the remainder carries over. At 3 per second the accumulator
        // gains 0.15 per tick, so one unit is paid about every seventh tick, leaving roughly 0.05.
        if (overuseAccumulator >= 1.0) {
            int whole = (int) overuseAccumulator;
            UchihaAbilityUtil.payHakiOveruse(entity, whole);
            overuseAccumulator -= whole;
        }
        // Room is checked every tick, not only on ticks that pay, so the Ribcage also drops if
        // Overuse rises from other sources.
        if (!UchihaAbilityUtil.hasHakiOveruseRoom(entity)) {
            continuousComponent.stopContinuity(entity);
        }
    }

    private void endContinuity(LivingEntity entity, IAbility ability) {
        // The cooldown and resets happen on both sides so client and server instances stay in
        // step; only the capability flag and effects are limited to the server.
        cooldownComponent.startCooldown(entity, FruitConfig.SUSANOO_COOLDOWN_TICKS.get());
        ambientTickCounter = 0;
        // Clearing the leftover fraction keeps a partial unit from one activation from shortening
        // the next.
        overuseAccumulator = 0f;

        if (!entity.m_9236_().f_46443_) {
            UchihaStateCapability.get(entity).ifPresent(state -> {
                state.setSusanooActive(false);
                ParallaxNetwork.syncState(entity);
            });
            FxUtil.burstAtHead(entity, ParticleTypes.f_123762_, 15, 0.3, 0.02);
            FxUtil.playSound(entity, SoundEvents.f_11738_,
                    SoundSource.PLAYERS, 0.6f, 1.0f);
        }
    }

    private float damageTakenEvent(LivingEntity entity, IAbility ability,
                                   DamageSource source, float amount) {
        // Damage is fully absorbed while the Ribcage is up.
        if (continuousComponent.isContinuous()) {
            // Returning 0 cancels all damage from every source only while continuity is running;
            // after it ends, the amount passes through unchanged.
            return 0f;
        }
        return amount;
    }
}
