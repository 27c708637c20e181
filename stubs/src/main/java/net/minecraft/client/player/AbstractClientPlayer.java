// Stand-in for Minecraft 1.20.1 (not the real game): only the members this mod calls.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

/** The client's copy of a player: same id and UUID, its own object and capabilities. */
public class AbstractClientPlayer extends Player {
    public AbstractClientPlayer(ClientLevel level, Player serverPlayer) {
        super(level, serverPlayer.m_7755_().getString());
        setId(serverPlayer.m_19879_());
        setUUID(serverPlayer.m_20148_());
    }
}
