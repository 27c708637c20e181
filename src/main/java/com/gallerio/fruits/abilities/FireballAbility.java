/*
 * Implements a charged fireball. useEvent starts a charge. The charge component's start, tick and
 * end callbacks then draw growing particle spheres in front of the caster, and when the charge
 * ends the projectile is fired and the cooldown begins. ballCenter places every visual sphere
 * along the caster's look direction. createProjectile is the projectile component's factory; it
 * attaches a hit handler to each projectile. That handler updates burn ticks on the struck entity,
 * damages and burns nearby living entities through the shared damage component, and plays impact
 * effects.
 */
package com.gallerio.fruits.abilities;

import com.gallerio.fruits.config.FruitConfig;
import com.gallerio.fruits.entities.FireballProjectile;
import com.gallerio.fruits.init.ModEntities;
import com.gallerio.fruits.util.FxUtil;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class FireballAbility extends Ability {

    private final CooldownComponent cooldownComponent = new CooldownComponent(this);
    private final ProjectileComponent projectileComponent;
    private final ChargeComponent chargeComponent;
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public FireballAbility(AbilityCore<FireballAbility> core) {
        super(core);

        // Each shot calls createProjectile again, so every fireball gets its own hit handler bound
        // to that shooter.
        this.projectileComponent = new ProjectileComponent(this, this::createProjectile);

        // ── Charge component ──────────────────────────────────────────────
        // We listen to its events to apply our own visual/sound effects
        // and to fire the projectile once charging ends.
        this.chargeComponent = new ChargeComponent(this)
                .addStartEvent((entity, ability) -> this.onStartCharging(entity))
                .addTickEvent((entity, ability) -> this.onChargeTick(entity))
                .addEndEvent((entity, ability) -> this.onChargeComplete(entity));

        addComponents(this.cooldownComponent, this.projectileComponent,
                this.dealDamageComponent, this.chargeComponent);

        addCanUseCheck(this::canUse);
        addUseEvent(this::useEvent);
    }

    // ── Projectile factory ────────────────────────────────────────────────

    private FireballProjectile createProjectile(LivingEntity shooter) {
        FireballProjectile projectile = new FireballProjectile(
                ModEntities.FIREBALL_PROJECTILE.get(),
                shooter.m_9236_(),
                shooter,
                this);

        projectile.setDamage(FruitConfig.FIREBALL_DAMAGE.get().floatValue());
        projectile.setLife(200);

        projectile.addEntityHitEvent(0, hitResult -> {
            double splashRadius = FruitConfig.FIREBALL_SPLASH_RADIUS.get();
            double hx = hitResult.m_82450_().f_82479_;
            double hy = hitResult.m_82450_().f_82480_;
            double hz = hitResult.m_82450_().f_82481_;
            // primary is null when the struck entity is not a LivingEntity; in that case only
            // splash and effects apply.
            LivingEntity primary =
                    hitResult.m_82443_() instanceof LivingEntity le ? le : null;

            if (primary != null) {
                // Math.max keeps whichever is larger, so a longer existing m_20094_ value is never
                // shortened; with 40 already set and a config of 100, the result is 100.
                primary.m_7311_(Math.max(primary.m_20094_(), FruitConfig.FIREBALL_BURN_TICKS.get()));
            }

            // Splash is skipped entirely when the configured radius is zero or negative, or when
            // the shooter fails m_6084_().
            if (splashRadius > 0 && shooter.m_6084_()) {
                // The area is a cube centred on the hit point with side 2 × splashRadius; a radius
                // of 3 reaches 3 blocks each way on every axis, not a sphere.
                AABB splashArea = new AABB(
                        hx - splashRadius, hy - splashRadius, hz - splashRadius,
                        hx + splashRadius, hy + splashRadius, hz + splashRadius);
                // The shooter and the primary target are filtered out, so the primary gets only
                // the burn update above and never splash damage.
                List<LivingEntity> caught =
                        projectile.m_9236_().m_6443_(
                                LivingEntity.class, splashArea,
                                candidate -> candidate != shooter
                                        && candidate != primary
                                        && candidate.m_6084_());
                for (LivingEntity other : caught) {
                    // Splash victims take the full configured fireball damage through the shared
                    // DealDamageComponent, with no falloff by distance.
                    this.dealDamageComponent.hurtTarget(shooter, other, FruitConfig.FIREBALL_DAMAGE.get().floatValue());
                    other.m_7311_(Math.max(other.m_20094_(), FruitConfig.FIREBALL_BURN_TICKS.get()));
                }
            }

            // Explosion burst on impact.
            FxUtil.burstAt(projectile.m_9236_(), hx, hy, hz, ParticleTypes.f_123812_, 1, 0, 0);
            FxUtil.burstAt(projectile.m_9236_(), hx, hy, hz, ParticleTypes.f_123813_, 4, 0.4, 0);
            // Thick flame ring.
            FxUtil.burstAt(projectile.m_9236_(), hx, hy, hz, ParticleTypes.f_123744_, 45,
                    0.6, 0.12);
            // Ember shower.
            FxUtil.burstAt(projectile.m_9236_(), hx, hy, hz, ParticleTypes.f_123756_, 8, 0.35, 0.0);
            FxUtil.burstAt(projectile.m_9236_(), hx, hy, hz, ParticleTypes.f_123755_, 16, 0.5, 0.06);

            FxUtil.playSoundAt(projectile.m_9236_(), hx, hy, hz,
                    SoundEvents.f_11913_, SoundSource.PLAYERS, 1.5F, 0.9F);
        });

        return projectile;
    }

    // ── Use conditions ────────────────────────────────────────────────────

    private Result canUse(LivingEntity entity, IAbility ability) {
        if (this.cooldownComponent.isOnCooldown()) {
            return Result.fail(Component.m_237113_("Fireball is on cooldown."));
        }
        // The cooldown starts only when the charge ends, so this check is what stops a second use
        // from restarting a charge already in progress.
        if (this.chargeComponent.isCharging()) {
            return Result.fail(Component.m_237113_("Already charging a fireball."));
        }
        return Result.success();
    }

    // ── Start charging ────────────────────────────────────────────────────

    private void useEvent(LivingEntity entity, IAbility ability) {
        // Charging does nothing else here; firing and the cooldown both happen later, in
        // onChargeComplete when the charge component reports its end.
        this.chargeComponent.startCharging(entity, FruitConfig.FIREBALL_CHARGE_TICKS.get().floatValue());
    }

    private void onStartCharging(LivingEntity entity) {
        // Particles and sound are spawned only when f_46443_ is false; the charge itself still
        // proceeds on either side.
        if (entity.m_9236_().f_46443_) {
            return;
        }
        Vec3 center = ballCenter(entity, FruitConfig.FIREBALL_MIN_CHARGE_RADIUS.get());
        FxUtil.sphereBurst(entity.m_9236_(), center, ParticleTypes.f_175834_, 10, FruitConfig.FIREBALL_MIN_CHARGE_RADIUS.get());
        FxUtil.playSound(entity, SoundEvents.f_11936_, SoundSource.PLAYERS, 0.6F, 0.7F);
    }

    // ── Charging tick ─────────────────────────────────────────────────────

    private void onChargeTick(LivingEntity entity) {
        if (entity.m_9236_().f_46443_) {
            return;
        }
        // Visuals run only on even f_19797_ values, halving the particle rate.
        if (entity.f_19797_ % 2 != 0) {
            return;
        }

        float percent = this.chargeComponent.getChargePercentage(); // 0 → 1
        double minRadius = FruitConfig.FIREBALL_MIN_CHARGE_RADIUS.get();
        double maxRadius = FruitConfig.FIREBALL_MAX_CHARGE_RADIUS.get();

        // Radius and surface point count scale with charge so the burst
        // grows and gets denser as you hold.
        double radius = minRadius + percent * (maxRadius - minRadius);
        // Radius interpolates linearly with charge: with a min of 1 and a max of 3, half charge
        // gives 1 + 0.5 × 2 = 2.
        Vec3 center = ballCenter(entity, radius);
        // Shell density goes from 10 points at no charge to 70 at full charge; half charge gives
        // 10 + 30 = 40.
        int shellPoints = 10 + Math.round(percent * 60.0F);
        FxUtil.sphereBurst(entity.m_9236_(), center, ParticleTypes.f_123744_, shellPoints, radius);

        // Fill the inside with wisps of fire once past a quarter charge.
        if (percent > 0.25F) {
            // The inner fill uses 2 to 8 particles; at 0.5 charge that is 2 + 3 = 5, inside 70% of
            // the radius.
            FxUtil.sphereCore(entity.m_9236_(), center, ParticleTypes.f_123756_,
                    2 + Math.round(percent * 6.0F), radius * 0.7);
        }

        // Every few ticks, pulse a slightly larger outer shell.
        if (entity.f_19797_ % 6 == 0) {
            // Because only even f_19797_ values get this far, the % 6 pulse fires on every third
            // drawn tick. Its count never drops below 6: at no charge, 10 / 3 = 3 is raised to 6.
            FxUtil.sphereBurst(entity.m_9236_(), center, ParticleTypes.f_175834_,
                    Math.max(6, shellPoints / 3), radius * 1.1);
        }
    }

    private void onChargeComplete(LivingEntity entity) {
        if (!entity.m_9236_().f_46443_) {
            // Max-size burst at release.
            double maxRadius = FruitConfig.FIREBALL_MAX_CHARGE_RADIUS.get();
            Vec3 center = ballCenter(entity, maxRadius);
            FxUtil.sphereBurst(entity.m_9236_(), center, ParticleTypes.f_123744_, 90, maxRadius);
            FxUtil.sphereBurst(entity.m_9236_(), center, ParticleTypes.f_123756_, 20, maxRadius * 0.6);
            FxUtil.playSound(entity, SoundEvents.f_11705_, SoundSource.PLAYERS, 1.0F, 0.9F);
        }

        // The shot and the cooldown sit outside the f_46443_ guard, so they run whichever side
        // reaches the end event. The cooldown therefore starts at release, not when the charge
        // begins.
        this.projectileComponent.shoot(entity, FruitConfig.FIREBALL_SPEED.get().floatValue(), 0.0F);
        this.cooldownComponent.startCooldown(entity, FruitConfig.FIREBALL_COOLDOWN_TICKS.get());
    }

    private Vec3 ballCenter(LivingEntity entity, double radius) {
        // The sphere is pushed forward by its own radius plus 0.8, which keeps its near edge about
        // 0.8 blocks in front; a radius of 2 puts the centre 2.8 blocks along the look vector.
        double forwardDistance = radius + 0.8;
        Vec3 look = entity.m_20154_();
        return new Vec3(
                entity.m_20185_() + look.f_82479_ * forwardDistance,
                entity.m_20188_() + look.f_82480_ * forwardDistance,
                entity.m_20189_() + look.f_82481_ * forwardDistance);
    }
}
