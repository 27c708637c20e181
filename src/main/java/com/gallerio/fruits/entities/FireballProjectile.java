/*
 * Defines a zero-gravity projectile whose damage is tagged as fire element and projectile type,
 * with unknown haki nature. Its m_8119_ override runs the superclass step first. Then, on each
 * even f_19797_, it uses FxUtil to draw two particle spheres around a point half the configured
 * charge radius above the entity, and adds a wider third shell when f_19797_ is a multiple of
 * four.
 */
package com.gallerio.fruits.entities;

import com.gallerio.fruits.config.FruitConfig;
import com.gallerio.fruits.util.FxUtil;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/**
 * Fireball projectile. Flies without gravity and trails a sphere of particles.
 */
public class FireballProjectile extends NuProjectileEntity
{

    /**
     * Passes only the type and level, so unlike the four-argument form it does not call
     * setProjectile or setGravity.
     */
    public FireballProjectile(EntityType<FireballProjectile> entityType, Level level)
    {
        super(entityType, level);
    }

    public FireballProjectile(EntityType<FireballProjectile> entityType, Level level, LivingEntity entity, IAbility ability)
    {
        // Damage from this projectile is tagged as fire and projectile; gravity is set to 0 so it
        // flies in a straight line.
        super(entityType, level, entity, ability, SourceElement.FIRE, SourceHakiNature.UNKNOWN, SourceType.PROJECTILE);
        super.setProjectile();
        super.setGravity(0.0F);
    }

    @Override
    protected void m_8097_()
    {
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();

        // Odd counts return right after the superclass step, so particles are drawn on every other
        // call: 4 draws and 5 skips.
        if (this.f_19797_ % 2 != 0)
            return;

        double r = FruitConfig.FIREBALL_MAX_CHARGE_RADIUS.get();
        // The config value is read on every drawing call. With r = 2.0, the centre sits 1.0 above
        // the entity's position.
        Vec3 center = new Vec3(this.m_20185_(), this.m_20186_() + r * 0.5, this.m_20189_());

        // Outer burst.
        FxUtil.sphereBurst(this.m_9236_(), center, ParticleTypes.f_123744_, 30, r);

        // Inner core.
        FxUtil.sphereCore(this.m_9236_(), center, ParticleTypes.f_123756_, 6, r * 0.6);

        // Extra shell every fourth tick.
        if (this.f_19797_ % 4 == 0)
        {
            // Only multiples of four reach this line, so 8 does but 6 does not. A radius of 1.05 r
            // puts this shell just outside the outer burst.
            FxUtil.sphereBurst(this.m_9236_(), center, ParticleTypes.f_123755_, 10, r * 1.05);
        }
    }

    @Nullable
    @Override
    public Entity m_19749_()
    {
        return super.getOwner();
    }
}
