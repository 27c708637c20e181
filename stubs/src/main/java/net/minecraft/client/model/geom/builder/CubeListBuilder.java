// Stand-in for Minecraft 1.20.1 (not the real game): only the members this mod calls.
package net.minecraft.client.model.geom.builder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

/**
 * The game's builder also keeps a mirror flag and a CubeDeformation for each box; this one records
 * only texture offset, corner and size.
 */
public class CubeListBuilder {
    private record CubeDefinition(int texU, int texV, float x, float y, float z, float w, float h, float d) {}

    private final List<CubeDefinition> cubes = new ArrayList<>();
    private int texU, texV;

    private CubeListBuilder() {}

    /** create */
    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); }

    /** texOffs */
    public CubeListBuilder m_171514_(int u, int v) {
        this.texU = u;
        this.texV = v;
        return this;
    }

    /** addBox */
    public CubeListBuilder m_171481_(float x, float y, float z, float w, float h, float d) {
        cubes.add(new CubeDefinition(texU, texV, x, y, z, w, h, d));
        return this;
    }

    List<ModelPart.Cube> bake(int texW, int texH) {
        return cubes.stream().map(c -> new ModelPart.Cube(c.texU, c.texV, c.x, c.y, c.z, c.w, c.h, c.d, texW, texH)).toList();
    }
}
