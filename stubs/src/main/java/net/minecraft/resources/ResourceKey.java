// Stand-in for Minecraft 1.20.1 (not the real game): only the members this mod calls.
package net.minecraft.resources;

/** Names a registry; the stand-in keeps only the registry's id. */
public record ResourceKey<T>(ResourceLocation location) {
}
