/*
 * Targets along a ray from an entity's eye in its view direction, up to a given range. Both
 * methods trace blocks first to cap how far away an entity hit may be, then search for entities on
 * the same segment inside a box swept along the view and inflated by 1. findLookedAtEntity returns
 * only a living entity in front of any block, while findLookedAtPointOrEntity falls back to the
 * block hit point and then to the far end of the ray.
 */
package com.gallerio.fruits.util;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class TargetingUtil {
    private TargetingUtil() {}

    @Nullable
    public static LivingEntity findLookedAtEntity(LivingEntity looker, double range) {
        Vec3 eyePos = looker.m_20299_(1.0F);
        Vec3 viewVec = looker.m_20252_(1.0F);
        Vec3 reachEnd = eyePos.m_82520_(viewVec.f_82479_ * range, viewVec.f_82480_ * range, viewVec.f_82481_ * range);

        HitResult blockHit = looker.m_9236_().m_45547_(new ClipContext(
                eyePos, reachEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, looker));
        // A block hit shortens the usable distance: with range 20 and a wall 6 away, entity hits
        // beyond 6 are rejected.
        double maxDistance = blockHit.m_6662_() != HitResult.Type.MISS
                ? eyePos.m_82554_(blockHit.m_82450_())
                : range;

        // The box covers the looker's bounds stretched by the view times range and grown by 1 on
        // every side, which sets the pool of candidate entities for the ray test.
        AABB searchBox = looker.m_20191_()
                .m_82369_(viewVec.m_82490_(range))
                .m_82400_(1.0D);

        EntityHitResult entityHit = ProjectileUtil.m_37304_(
                looker.m_9236_(), looker, eyePos, reachEnd, searchBox,
                entity -> !entity.m_5833_() && entity.m_6087_()
                        && entity != looker
                        && EntitySelector.f_20406_.test(entity));

        if (entityHit == null) return null;
        // An entity hit farther away than the blocking surface is refused.
        if (eyePos.m_82554_(entityHit.m_82450_()) > maxDistance) return null;

        Entity hitEntity = entityHit.m_82443_();
        // A hit on a non-living entity returns null; no other candidate is tried.
        return hitEntity instanceof LivingEntity living ? living : null;
    }

    /**
     * Never returns null. The result is the entity hit location if it is not past any block hit,
     * otherwise the block hit location, otherwise eyePos plus the view vector times range.
     */
    public static Vec3 findLookedAtPointOrEntity(LivingEntity looker, double range) {
        Vec3 eyePos = looker.m_20299_(1.0F);
        Vec3 viewVec = looker.m_20252_(1.0F);
        Vec3 reachEnd = eyePos.m_82520_(viewVec.f_82479_ * range, viewVec.f_82480_ * range, viewVec.f_82481_ * range);

        HitResult blockHit = looker.m_9236_().m_45547_(new ClipContext(
                eyePos, reachEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, looker));
        double maxDistance = blockHit.m_6662_() != HitResult.Type.MISS
                ? eyePos.m_82554_(blockHit.m_82450_())
                : range;

        AABB searchBox = looker.m_20191_()
                .m_82369_(viewVec.m_82490_(range))
                .m_82400_(1.0D);

        EntityHitResult entityHit = ProjectileUtil.m_37304_(
                looker.m_9236_(), looker, eyePos, reachEnd, searchBox,
                entity -> !entity.m_5833_() && entity.m_6087_()
                        && entity != looker
                        && EntitySelector.f_20406_.test(entity));

        // Because the test is <=, an entity hit at exactly the block distance wins over the block.
        if (entityHit != null && eyePos.m_82554_(entityHit.m_82450_()) <= maxDistance) {
            return entityHit.m_82450_();
        }

        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            return blockHit.m_82450_();
        }

        // When nothing is hit, the far end of the ray is returned, so callers always receive a
        // point.
        return reachEnd;
    }
}
