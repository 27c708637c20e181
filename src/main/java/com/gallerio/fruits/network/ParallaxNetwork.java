/*
 * Sets up the mod's single network channel and pushes Uchiha state from server to clients.
 * register must run before any send, because it binds SyncUchihaStatePacket to discriminator 0
 * along with its encode, decode and handle methods. syncState reads the entity's
 * UchihaStateCapability and, when it is present, sends a snapshot of its two flags to every player
 * tracking the entity and to the entity itself.
 */
package com.gallerio.fruits.network;

import com.gallerio.fruits.capability.UchihaStateCapability;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ParallaxNetwork {
    private ParallaxNetwork() {}

    private static final String PROTOCOL_VERSION = "1";

    /**
     * The client and server predicates both accept only the exact string "1", so a peer reporting
     * any other version string is refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("parallaxfruits", "main"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version)
    );

    public static void register() {
        // Discriminators follow registration order, so new messages must be registered after this
        // one to keep existing ids the same on both sides.
        int id = 0;
        CHANNEL.registerMessage(id++,
                SyncUchihaStatePacket.class,
                SyncUchihaStatePacket::encode,
                SyncUchihaStatePacket::decode,
                SyncUchihaStatePacket::handle);
    }

    public static void syncState(LivingEntity entity) {
        UchihaStateCapability.get(entity).ifPresent(state -> {
            SyncUchihaStatePacket packet = new SyncUchihaStatePacket(
                    entity.m_19879_(),
                    state.isMangekyouSkinActive(),
                    state.isSusanooActive());
            // When the capability is absent the lambda never runs, so nothing is sent.
            CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), packet);
        });
    }
}
