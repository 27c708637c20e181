// Stand-in for Forge 1.20.1 (not the real loader): only the members this mod calls.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

/** Fired on each mod bus once for every registry; DeferredRegisters fill their entries on it. */
public class RegisterEvent extends Event {
    private final ResourceLocation registryId;
    private final Registry<?> registry;

    public RegisterEvent(ResourceLocation registryId, Registry<?> registry) {
        this.registryId = registryId;
        this.registry = registry;
    }

    /**
     * Forge returns a ResourceKey here, not the id.
     */
    public ResourceLocation getRegistryKey() { return registryId; }

    public Registry<?> getRegistry() { return registry; }
}
