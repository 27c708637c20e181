package com.gallerio.fruits.capability;

import com.gallerio.fruits.network.ParallaxNetwork;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers the UchihaState capability on every player, carries it over when
 * the player is cloned, and syncs state to the client when the player logs in.
 */
@Mod.EventBusSubscriber(modid = "parallaxfruits")
public final class UchihaEventHandler {
    private UchihaEventHandler() {}

    private static final ResourceLocation CAPABILITY_ID =
            new ResourceLocation("parallaxfruits", "uchiha_state");

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Only players carry the state; other entities get no provider, so get() on them yields an
        // empty optional.
        if (event.getObject() instanceof Player) {
            event.addCapability(CAPABILITY_ID, UchihaStateCapability.createProvider());
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Clone fires on respawn and dimension return; copying through NBT moves every field to
        // the new player, and if either side lacks the capability nothing is copied. The original
        // player's capabilities were invalidated when it was removed, so they are revived for the
        // copy and invalidated again after it.
        event.getOriginal().reviveCaps();
        UchihaStateCapability.get(event.getOriginal()).ifPresent(oldState -> {
            CompoundTag data = oldState.serializeNBT();
            UchihaStateCapability.get(event.getEntity())
                    .ifPresent(newState -> newState.deserializeNBT(data));
        });
        event.getOriginal().invalidateCaps();
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Pushes the loaded state to the joining client so its renderers start from the saved
        // toggles.
        ParallaxNetwork.syncState(event.getEntity());
    }
}
