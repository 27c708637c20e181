// Stand-in for Forge 1.20.1 (not the real loader): only the members this mod calls.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    private ForgeRegistries() {}

    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = of("sound_event");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = of("entity_type");
    public static final IForgeRegistry<Item> ITEMS = of("item");

    private static <T> IForgeRegistry<T> of(String id) {
        ResourceKey<Registry<T>> key = new ResourceKey<>(new ResourceLocation(id));
        // Unlike Forge's full registries, this holds only the key; lookups go through
        // RegistryManager.
        return () -> key;
    }
}
