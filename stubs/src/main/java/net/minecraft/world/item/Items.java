// Stand-in for Minecraft 1.20.1 (not the real game): only the members this mod calls.
package net.minecraft.world.item;

public final class Items {
    private Items() {}

    public static final Item AIR = new Item();
    public static final Item f_42383_ = new Item();
}
