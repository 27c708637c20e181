// Stand-in for Minecraft 1.20.1 (not the real game): only the members this mod calls.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {}

    /** The nearest entity in the box, not the shooter, whose box (grown by 0.3) the segment crosses. */
    public static EntityHitResult m_37304_(Level level, Entity shooter, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter) {
        double best = Double.MAX_VALUE;
        EntityHitResult result = null;
        for (Entity e : level.m_6443_(Entity.class, box, filter)) {
            if (e == shooter) continue;
            Optional<Vec3> hit = e.m_20191_().m_82400_(0.3).clip(start, end);
            if (hit.isPresent() && start.m_82554_(hit.get()) < best) {
                best = start.m_82554_(hit.get());
                result = new EntityHitResult(e, hit.get());
            }
        }
        return result;
    }
}
