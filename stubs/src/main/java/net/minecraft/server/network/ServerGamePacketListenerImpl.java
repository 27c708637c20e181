// Stand-in for Minecraft 1.20.1 (not the real game): only the members this mod calls.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

/** A player's connection: it keeps every packet sent to it. */
public class ServerGamePacketListenerImpl {
    private final List<Packet> sent = new ArrayList<>();

    public void m_9829_(Packet packet) { sent.add(packet); }

    public List<Packet> getSentPackets() { return sent; }
}
