// Stand-in for the Mine Mine no Mi API (not the real library): only the members this mod calls.
package xyz.pixelatedw.mineminenomi.api.entities;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;

/**
 * Flies by its motion (gravity pulling it down unless set to 0) until its life runs out; on hitting
 * an entity it deals its damage with the owner as attacker, then runs its entity-hit events.
 */
public class NuProjectileEntity extends Projectile {
    private record HitEvent(int priority, Consumer<EntityHitResult> event) {}

    private final List<HitEvent> entityHitEvents = new ArrayList<>();
    private IAbility ability;
    private float damage;
    private float gravity = 0.03F;
    private int life = 64;

    public NuProjectileEntity(EntityType<? extends NuProjectileEntity> type, Level level) {
        super(type, level);
    }

    public NuProjectileEntity(EntityType<? extends NuProjectileEntity> type, Level level, LivingEntity owner, IAbility ability,
                              SourceElement element, SourceHakiNature nature, SourceType sourceType) {
        super(type, level);
        this.owner = owner;
        this.ability = ability;
    }

    public Entity getOwner() { return owner; }
    public IAbility getAbility() { return ability; }
    public void setProjectile() {}
    public void setGravity(float gravity) { this.gravity = gravity; }
    public void setDamage(float damage) { this.damage = damage; }
    public void setLife(int life) { this.life = life; }

    public void addEntityHitEvent(int priority, Consumer<EntityHitResult> event) {
        entityHitEvents.add(new HitEvent(priority, event));
        entityHitEvents.sort(Comparator.comparingInt(HitEvent::priority));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (isRemoved()) return;
        if (--life < 0) {
            m_146870_();
            return;
        }
        Vec3 start = m_20182_();
        Vec3 end = start.m_82520_(getDeltaMovement().f_82479_, getDeltaMovement().f_82480_, getDeltaMovement().f_82481_);
        BlockHitResult blockHit = m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (blockHit.m_6662_() != HitResult.Type.MISS) end = blockHit.m_82450_();
        EntityHitResult entityHit = ProjectileUtil.m_37304_(m_9236_(), this, start, end,
                m_20191_().m_82369_(getDeltaMovement()).m_82400_(1.0), e -> e != owner && e.m_6087_() && e.m_6084_());
        if (entityHit != null) {
            onEntityHit(entityHit);
        } else if (blockHit.m_6662_() != HitResult.Type.MISS) {
            m_146870_();
        } else {
            setPos(end.f_82479_, end.f_82480_, end.f_82481_);
            setDeltaMovement(getDeltaMovement().m_82520_(0, -gravity, 0));
        }
    }

    private void onEntityHit(EntityHitResult hit) {
        setPos(hit.m_82450_().f_82479_, hit.m_82450_().f_82480_, hit.m_82450_().f_82481_);
        if (hit.m_82443_() instanceof LivingEntity target) target.m_6469_(new DamageSource(owner), damage);
        for (HitEvent e : entityHitEvents) e.event().accept(hit);
        m_146870_();
    }
}
