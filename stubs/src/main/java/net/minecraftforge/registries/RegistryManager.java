// Stand-in for Forge 1.20.1 (not the real loader): only the members this mod calls.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Every registry by its id: the game's own first, then those mods create, in that order. */
public final class RegistryManager {
    private static final Map<ResourceLocation, Registry<?>> REGISTRIES = new LinkedHashMap<>();

    private RegistryManager() {}

    static {
        for (String id : new String[] { "sound_event", "entity_type", "item", "creative_mode_tab" })
            REGISTRIES.put(new ResourceLocation(id), new Registry<>());
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> Registry<T> get(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) REGISTRIES.computeIfAbsent(key.location(), k -> new Registry<>());
    }

    public static synchronized Map<ResourceLocation, Registry<?>> all() { return new LinkedHashMap<>(REGISTRIES); }
}
