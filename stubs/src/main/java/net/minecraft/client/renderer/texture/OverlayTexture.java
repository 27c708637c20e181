// Stand-in for Minecraft 1.20.1 (not the real game): only the members this mod calls.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    private OverlayTexture() {}

    /** NO_OVERLAY: u 0, v 10 packed as the game does. */
    public static final int f_118083_ = 10 << 16;
}
