// Stand-in for Minecraft 1.20.1 (not the real game): only the members this mod calls.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    /**
     * Takes no normals, unlike the game's.
     */
    void addVertex(float x, float y, float z, float r, float g, float b, float a, float u, float v, int overlay, int light);
}
