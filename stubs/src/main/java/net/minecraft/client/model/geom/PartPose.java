// Stand-in for Minecraft 1.20.1 (not the real game): only the members this mod calls.
package net.minecraft.client.model.geom;

/** An offset in pixels (no rotation: nothing here rotates a part). */
public final class PartPose {
    /** ZERO */
    public static final PartPose f_171404_ = new PartPose(0, 0, 0);

    final float x, y, z;

    private PartPose(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** offset */
    public static PartPose m_171419_(float x, float y, float z) { return new PartPose(x, y, z); }
}
