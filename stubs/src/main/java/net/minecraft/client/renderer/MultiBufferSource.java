// Stand-in for Minecraft 1.20.1 (not the real game): only the members this mod calls.
package net.minecraft.client.renderer;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.resources.ResourceLocation;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    /** Records how many vertices were drawn with each texture. */
    class BufferSource implements MultiBufferSource {
        private final Map<ResourceLocation, Integer> vertices = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            ResourceLocation texture = type.texture();
            // Position, colour and UV are dropped; only the count is kept.
            return (x, y, z, r, g, b, a, u, v, overlay, light) -> vertices.merge(texture, 1, Integer::sum);
        }


        public Map<ResourceLocation, Integer> getVertexCounts() { return Collections.unmodifiableMap(vertices); }
    }
}
