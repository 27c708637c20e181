// Stand-in for Minecraft 1.20.1 (not the real game): only the members this mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Map<String, Integer> particleCounts = new HashMap<>();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() { return server; }

    /**
     * Only tallies and returns the count; the game sends packets and returns players reached.
     */
    public int m_8767_(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particleCounts.merge(particle.toString(), count, Integer::sum);
        return count;
    }

    /** How many particles of a type were sent here. */
    public int particleCount(ParticleOptions particle) { return particleCounts.getOrDefault(particle.toString(), 0); }

    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p) players.add(p);
        return players;
    }

    /** Ticks every entity that is still here, counting its tickCount up first. */
    public void tick() {
        for (Entity e : List.copyOf(entities)) {
            if (e.isRemoved()) continue;
            e.f_19797_++;
            e.m_8119_();
        }
    }
}
