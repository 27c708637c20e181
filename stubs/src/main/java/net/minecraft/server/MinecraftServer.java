// Stand-in for Minecraft 1.20.1 (not the real game): only the members this mod calls.
package net.minecraft.server;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * One level and its players. Where the client side runs, every player joining also appears in the
 * client's level as a client copy with the same id.
 */
public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList();

    public ServerLevel overworld() { return overworld; }

    public PlayerList m_6846_() { return playerList; }

    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        overworld.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tickServer();
    }

    public ServerPlayer addPlayer(String name) {
        ServerPlayer player = new ServerPlayer(overworld, name);
        join(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    private void join(ServerPlayer player) {
        overworld.m_7967_(player);
        playerList.m_11314_().add(player);
        if (Minecraft.m_91087_() != null) Minecraft.m_91087_().addClientCopy(player);
    }

    /** The player comes back as a new ServerPlayer with the same UUID; the old one's capabilities are invalidated, as Forge does, before its Clone event copies what mods keep. */
    public ServerPlayer respawn(ServerPlayer old) {
        overworld.removeEntity(old);
        playerList.m_11314_().remove(old);
        old.invalidateCaps();
        ServerPlayer fresh = new ServerPlayer(overworld, old.m_7755_().getString());
        fresh.setUUID(old.m_20148_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old));
        join(fresh);
        return fresh;
    }
}
