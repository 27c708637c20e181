// Stand-in for the Mine Mine no Mi API (not the real library): only the members this mod calls.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.function.Function;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

public class ProjectileComponent extends AbilityComponent {
    private final Function<LivingEntity, ? extends NuProjectileEntity> factory;

    public ProjectileComponent(IAbility ability, Function<LivingEntity, ? extends NuProjectileEntity> factory) {
        super(ability);
        this.factory = factory;
    }

    /** Makes a projectile and sends it from the shooter's eyes along its look at the speed given. */
    public NuProjectileEntity shoot(LivingEntity entity, float speed, float inaccuracy) {
        NuProjectileEntity projectile = factory.apply(entity);
        projectile.setPos(entity.m_20185_(), entity.m_20188_() - 0.1, entity.m_20189_());
        Vec3 look = entity.m_20154_().m_82541_();
        projectile.setDeltaMovement(look.m_82490_(speed));
        entity.m_9236_().m_7967_(projectile);
        return projectile;
    }
}
