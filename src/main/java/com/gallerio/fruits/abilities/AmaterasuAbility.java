package com.gallerio.fruits.abilities;

import com.gallerio.fruits.combat.AmaterasuFlameManager;
import com.gallerio.fruits.config.FruitConfig;
import com.gallerio.fruits.init.ModSounds;
import com.gallerio.fruits.util.FxUtil;
import com.gallerio.fruits.util.TargetingUtil;
import com.gallerio.fruits.util.UchihaAbilityUtil;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * AmaterasuAbility — summons a patch of black flame at the point (or entity)
 * the user is looking at within range. Everything caught in the patch is
 * damaged over time and set on fire for a while.
 *
 * Requirements:
 *   - Mangekyou Sharingan active
 *   - Has haki-overuse room
 *   - Not on cooldown
 */
public class AmaterasuAbility extends Ability {

    private final CooldownComponent cooldownComponent = new CooldownComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public AmaterasuAbility(AbilityCore<AmaterasuAbility> core) {
        super(core);
        addComponents(this.cooldownComponent, this.dealDamageComponent);
        addCanUseCheck(this::canUse);
        addUseEvent(this::useEvent);
    }

    /**
     * Checks run in order and the first failure is returned, so a cooling-down player sees the
     * cooldown message even if the Mangekyou is also off.
     */
    private Result canUse(LivingEntity entity, IAbility ability) {
        if (this.cooldownComponent.isOnCooldown()) {
            return Result.fail(Component.m_237113_("Amaterasu is on cooldown."));
        }
        if (!UchihaAbilityUtil.isMangekyouActive(entity)) {
            return Result.fail(Component.m_237113_("Requires Mangekyou Sharingan to be active."));
        }
        if (!UchihaAbilityUtil.hasHakiOveruseRoom(entity)) {
            return Result.fail(Component.m_237113_("Too much Haki Overuse to cast Amaterasu right now."));
        }
        return Result.success();
    }

    private void useEvent(LivingEntity entity, IAbility ability) {
        // Everything below spawns server-side state and particles, so client-side calls stop here
        // with no cost paid.
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        double range = FruitConfig.AMATERASU_RANGE.get();
        // Resolved before costs are paid, so the cost and cooldown apply even when nothing
        // specific is aimed at.
        Vec3 aimed = TargetingUtil.findLookedAtPointOrEntity(entity, range);

        // Pay costs up front.
        UchihaAbilityUtil.payHakiOveruse(entity, FruitConfig.AMATERASU_HAKI_COST.get());
        // Cooldown starts at cast time, not when the flame patch ends, so a new cast can overlap a
        // still-burning patch if the duration is longer than the cooldown.
        this.cooldownComponent.startCooldown(entity, FruitConfig.AMATERASU_COOLDOWN_TICKS.get());

        // Visual: black flame licking at the chosen location.
        double radius = FruitConfig.AMATERASU_RADIUS.get();
        // Flames lick within half the patch radius of the point and rise up to the full radius;
        // with a radius of 4, that is within 2 blocks and up to 4 blocks high.
        FxUtil.blackFlameLick(serverLevel, aimed, radius * 0.5, radius, 30);
        // Extra volumetric burst so it reads from any angle.
        FxUtil.burstAt(serverLevel, aimed.f_82479_, aimed.f_82480_ + radius * 0.3, aimed.f_82481_,
                ParticleTypes.f_123744_, 12, radius * 0.4, 0.03);
        // Embers sit 0.2 above the aim point, while the main burst is raised by 30% of the radius
        // (1.2 blocks for a radius of 4).
        FxUtil.burstAt(serverLevel, aimed.f_82479_, aimed.f_82480_ + 0.2, aimed.f_82481_,
                ParticleTypes.f_123755_, 10, radius * 0.5, 0.03);
        FxUtil.playSoundAt(serverLevel, aimed.f_82479_, aimed.f_82480_, aimed.f_82481_,
                ModSounds.AMATERASU_IGNITE.get(), SoundSource.PLAYERS, 1.0F, 1.0F);

        // Spawn the persistent flame patch. Ticking logic lives in AmaterasuFlameManager.
        AmaterasuFlameManager.start(new AmaterasuFlameManager.Patch(
                entity,
                aimed,
                radius,
                FruitConfig.AMATERASU_DURATION_TICKS.get(),
                FruitConfig.AMATERASU_TICK_INTERVAL_TICKS.get(),
                FruitConfig.AMATERASU_DAMAGE.get().floatValue(),
                FruitConfig.AMATERASU_BURN_TICKS.get(),
                this.dealDamageComponent));
    }
}
