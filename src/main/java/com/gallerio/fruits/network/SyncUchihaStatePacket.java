/*
 * Carries an entity id and two flags from the server and applies them to that entity's
 * UchihaStateCapability on the client. encode and decode must match field for field, and handle
 * defers the write to the main game thread.
 */
package com.gallerio.fruits.network;

import com.gallerio.fruits.capability.UchihaStateCapability;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

public class SyncUchihaStatePacket {
    private final int entityId;
    private final boolean mangekyouSkinActive;
    private final boolean susanooActive;

    public SyncUchihaStatePacket(int entityId, boolean mangekyouSkinActive, boolean susanooActive) {
        this.entityId = entityId;
        this.mangekyouSkinActive = mangekyouSkinActive;
        this.susanooActive = susanooActive;
    }

    /**
     * The write order here must match the read order in decode: the id first, then the skin flag,
     * then the Susanoo flag.
     */
    public static void encode(SyncUchihaStatePacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.entityId);
        buf.writeBoolean(msg.mangekyouSkinActive);
        buf.writeBoolean(msg.susanooActive);
    }

    public static SyncUchihaStatePacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the first readBoolean fills the skin flag and
        // the second fills the Susanoo flag, matching encode.
        return new SyncUchihaStatePacket(buf.m_130242_(), buf.readBoolean(), buf.readBoolean());
    }

    public static void handle(SyncUchihaStatePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // enqueueWork runs the lambda on the main game thread instead of the network thread, so
        // the entity lookup and capability writes happen there.
        ctx.enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // The lookup on the next line reads mc.f_91073_, so the update is dropped while that
            // field is null.
            if (mc.f_91073_ == null)
                return;
            Entity entity = mc.f_91073_.m_6815_(msg.entityId);
            // An id that resolves to nothing, or to an entity that is not living, is ignored
            // without error.
            if (!(entity instanceof LivingEntity living))
                return;
            UchihaStateCapability.get(living).ifPresent(state -> {
                state.setMangekyouSkinActive(msg.mangekyouSkinActive);
                state.setSusanooActive(msg.susanooActive);
            });
        });
        // The packet is marked handled straight away, before the queued work has run.
        ctx.setPacketHandled(true);
    }
}
