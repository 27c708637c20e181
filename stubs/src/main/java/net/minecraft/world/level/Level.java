// Stand-in for Minecraft 1.20.1 (not the real game): only the members this mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Entities, and a block map where every block but air is a full cube. */
public abstract class Level {
    public final boolean f_46443_;
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<String, Integer> soundCounts = new HashMap<>();

    protected Level(boolean clientSide) { this.f_46443_ = clientSide; }

    public List<Entity> getEntities() { return List.copyOf(entities); }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && e.m_20191_().intersects(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    /**
     * Ignores the context's block, fluid and entity settings and treats every stored block as a
     * full cube, unlike the game, which clips against each block's shape as the context asks.
     */
    public BlockHitResult m_45547_(ClipContext ctx) {
        BlockHitResult nearest = new BlockHitResult(ctx.to(), BlockPos.containing(ctx.to().f_82479_, ctx.to().f_82480_, ctx.to().f_82481_), true);
        double best = Double.MAX_VALUE;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            Optional<Vec3> hit = new AABB(p.x(), p.y(), p.z(), p.x() + 1, p.y() + 1, p.z() + 1).clip(ctx.from(), ctx.to());
            if (hit.isPresent() && ctx.from().m_82554_(hit.get()) < best) {
                best = ctx.from().m_82554_(hit.get());
                nearest = new BlockHitResult(hit.get(), p, false);
            }
        }
        return nearest;
    }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.m_49966_()); }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    public Entity m_6815_(int id) {
        for (Entity e : entities) if (e.m_19879_() == id) return e;
        return null;
    }

    /**
     * Only counts the play per sound id, unlike the game, where nearby players hear it.
     */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        soundCounts.merge(sound.toString(), 1, Integer::sum);
    }

    /** How often each sound id was played here. */
    public int soundCount(SoundEvent sound) { return soundCounts.getOrDefault(sound.toString(), 0); }

    public MinecraftServer m_7654_() { return null; }
}
