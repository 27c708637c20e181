// Stand-in for Minecraft 1.20.1 (not the real game): only the members this mod calls.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Baked cubes and children, posed by an offset in pixels (1/16 block). */
public final class ModelPart {
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private final PartPose pose;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children, PartPose pose) {
        this.cubes = List.copyOf(cubes);
        this.children = Map.copyOf(children);
        this.pose = pose;
    }

    /** getChild */
    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** render: each cube's 6 faces, then the children, under this part's offset. */
    public void m_104306_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay,
                          float r, float g, float b, float a) {
        poseStack.pushPose();
        // Unlike the game, a hidden part still draws here, and no rotation follows this offset.
        poseStack.translate(pose.x / 16F, pose.y / 16F, pose.z / 16F);
        for (Cube cube : cubes) cube.draw(poseStack.pose(), buffer, light, overlay, r, g, b, a);
        for (ModelPart child : children.values()) child.m_104306_(poseStack, buffer, light, overlay, r, g, b, a);
        poseStack.popPose();
    }

    public static final class Cube {
        // Corner i has max x if bit 0 is set, max y if bit 1, max z if bit 2.
        private static final int[][] FACES = {
                {0, 1, 5, 4}, {2, 3, 7, 6}, {0, 2, 6, 4}, {1, 3, 7, 5}, {0, 1, 3, 2}, {4, 5, 7, 6}};

        private final float[] min, max;
        private final float[][] uvs; // per face: u0, v0, u1, v1

        public Cube(int texU, int texV, float x, float y, float z, float w, float h, float d, int texW, int texH) {
            this.min = new float[] {x, y, z};
            this.max = new float[] {x + w, y + h, z + d};
            // The game's box layout: down, up on top; west, north, east, south below.
            float[][] px = {
                    {texU + d, texV, texU + d + w, texV + d},
                    {texU + d + w, texV, texU + d + w + w, texV + d},
                    {texU, texV + d, texU + d, texV + d + h},
                    {texU + d + w, texV + d, texU + d + w + d, texV + d + h},
                    {texU + d, texV + d, texU + d + w, texV + d + h},
                    {texU + d + w + d, texV + d, texU + d + w + d + w, texV + d + h}};
            this.uvs = new float[6][];
            for (int f = 0; f < 6; f++)
                uvs[f] = new float[] {px[f][0] / texW, px[f][1] / texH, px[f][2] / texW, px[f][3] / texH};
        }

        void draw(Matrix4f pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
            Vector3f p = new Vector3f();
            for (int f = 0; f < 6; f++) {
                for (int k = 0; k < 4; k++) {
                    int c = FACES[f][k];
                    pose.transformPosition(((c & 1) != 0 ? max[0] : min[0]) / 16F,
                            ((c & 2) != 0 ? max[1] : min[1]) / 16F, ((c & 4) != 0 ? max[2] : min[2]) / 16F, p);
                    float u = k == 1 || k == 2 ? uvs[f][2] : uvs[f][0];
                    float v = k >= 2 ? uvs[f][3] : uvs[f][1];
                    // These vertices carry no normal, unlike the game's entity vertices, which
                    // each have one.
                    buffer.addVertex(p.x, p.y, p.z, r, g, b, a, u, v, overlay, light);
                }
            }
        }
    }
}
