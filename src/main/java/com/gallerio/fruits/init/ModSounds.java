package com.gallerio.fruits.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Custom sounds for the Hito Hito no Mi: Uchiha ability kit.
 */
public final class ModSounds
{
    private ModSounds() {}

    private static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "parallaxfruits");

    /**
     * Each sound ID has to match an entry in the mod's sounds.json, or the sound will play
     * silently.
     */
    public static final RegistryObject<SoundEvent> MANGEKYOU_ACTIVATE = register("mangekyou_activate");
    public static final RegistryObject<SoundEvent> TSUKIYOMI_CAST = register("tsukiyomi_cast");
    public static final RegistryObject<SoundEvent> AMATERASU_IGNITE = register("amaterasu_ignite");

    private static RegistryObject<SoundEvent> register(String name)
    {
        ResourceLocation id = new ResourceLocation("parallaxfruits", name);
        // The ID is captured from outside the lambda, so the event gets its variable-range form
        // built from the mod namespace.
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(id));
    }

    public static void register(IEventBus modEventBus)
    {
        // If this is skipped, the RegistryObject fields above are never filled and calling get()
        // on them fails.
        SOUNDS.register(modEventBus);
    }

    /** Triggers class loading so the deferred registrations actually run. */
    public static void init() {}
}
