/*
 * Implements a targeted ability. canUse refuses to run unless an entity is found within
 * GENJUTSU_RANGE along the user's line of sight. useEvent then finds that entity again, gives it a
 * MobEffects.f_19610_ effect for the configured duration, plays particles and a sound on both the
 * target and the caster, and starts the cooldown.
 */
package com.gallerio.fruits.abilities;

import com.gallerio.fruits.config.FruitConfig;
import com.gallerio.fruits.util.FxUtil;
import com.gallerio.fruits.util.TargetingUtil;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class GenjutsuAbility extends Ability {

    private final CooldownComponent cooldownComponent = new CooldownComponent(this);

    public GenjutsuAbility(AbilityCore<GenjutsuAbility> core) {
        super(core);
        addComponents(this.cooldownComponent);
        addCanUseCheck(this::canUse);
        addUseEvent(this::useEvent);
    }

    private Result canUse(LivingEntity entity, IAbility ability) {
        if (this.cooldownComponent.isOnCooldown()) {
            return Result.fail(Component.m_237113_("Genjutsu is on cooldown."));
        }
        LivingEntity target = TargetingUtil.findLookedAtEntity(
                entity, FruitConfig.GENJUTSU_RANGE.get());
        if (target == null) {
            return Result.fail(Component.m_237113_("No target in sight."));
        }
        return Result.success();
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        // The target is looked up a second time rather than passed from canUse, so it can differ
        // from the one checked, or be null, by the time this runs.
        LivingEntity target = TargetingUtil.findLookedAtEntity(
                entity, FruitConfig.GENJUTSU_RANGE.get());

        // If the second lookup finds nothing, the target effect is skipped, but the caster effects
        // and the cooldown below still happen.
        if (target != null) {
            target.m_7292_(new MobEffectInstance(
                    MobEffects.f_19610_,
                    FruitConfig.GENJUTSU_BLINDNESS_DURATION_TICKS.get(),
                    0));

            FxUtil.burstAtHead(target, ParticleTypes.f_123771_, 20, 0.2, 0.02);
            FxUtil.playSound(target, SoundEvents.f_12049_, SoundSource.HOSTILE, 0.8F, 1.3F);
        }

        FxUtil.burstAtHead(entity, ParticleTypes.f_123771_, 8, 0.15, 0.01);
        FxUtil.playSound(entity, SoundEvents.f_11862_, SoundSource.PLAYERS, 0.7F, 1.4F);

        // The cooldown starts on every use, whether or not a target was hit.
        this.cooldownComponent.startCooldown(entity, FruitConfig.GENJUTSU_COOLDOWN_TICKS.get());
    }
}
