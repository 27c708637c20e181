// Stand-in for Minecraft 1.20.1 (not the real game): only the members this mod calls.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>>
        extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected final M model;
    private final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
    }

    /** addLayer */
    public final boolean m_115326_(RenderLayer<T, M> layer) { return layers.add(layer); }

    public List<RenderLayer<T, M>> getLayers() { return Collections.unmodifiableList(layers); }

    @Override
    public M getModel() { return model; }

    /** The model with the entity's texture (not when invisible), then every layer, as the game does. */
    @Override
    public void render(T entity, PoseStack poseStack, MultiBufferSource buffers, int light) {
        poseStack.pushPose();
        // Model space is in pixels with y down; the game flips it and lifts it to the feet.
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.translate(0.0D, -1.501D, 0.0D);
        if (!entity.m_20145_()) {
            model.m_7695_(poseStack, buffers.m_6299_(RenderType.m_110458_(m_5478_(entity))), light,
                    OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
        for (RenderLayer<T, M> layer : layers) {
            // Limb swing, partial tick, head yaw and pitch are fixed at 0 here; the game passes
            // the entity's values.
            layer.m_6494_(poseStack, buffers, light, entity, 0.0F, 0.0F, 0.0F, entity.f_19797_, 0.0F, 0.0F);
        }
        poseStack.popPose();
    }
}
