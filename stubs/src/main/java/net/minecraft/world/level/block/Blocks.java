// Stand-in for Minecraft 1.20.1 (not the real game): only the members this mod calls.
package net.minecraft.world.level.block;

public final class Blocks {
    private Blocks() {}

    public static final Block AIR = new Block("air");
    public static final Block STONE = new Block("stone");
    public static final Block f_50134_ = new Block("netherrack");
}
