// Stand-in for Minecraft 1.20.1 (not the real game): only the members this mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public class ItemInHandRenderer {
    /** Draws the held item as one flat quad from the block atlas. */
    public void renderItem(LivingEntity entity, ItemStack stack, PoseStack poseStack, MultiBufferSource buffers, int light) {
        VertexConsumer buffer = buffers.m_6299_(RenderType.m_110458_(TextureAtlas.f_118259_));
        Vector3f p = new Vector3f();
        for (float[] c : new float[][] {{0, 0}, {1, 0}, {1, 1}, {0, 1}}) {
            poseStack.pose().transformPosition(c[0] * 0.5F, c[1] * 0.5F, 0, p);
            buffer.addVertex(p.x, p.y, p.z, 1, 1, 1, 1, c[0], c[1], OverlayTexture.f_118083_, light);
        }
    }
}
