/*
 * Adds a client render layer that draws a separate ribcage model around the player whenever the
 * player's Uchiha state reports Susanoo as active. The model is baked once when the layer is built
 * and reused for every player and frame. Each render call only reads the flag, then submits the
 * model with the ribcage texture.
 */
package com.gallerio.fruits.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.gallerio.fruits.capability.UchihaStateCapability;
import com.gallerio.fruits.client.ModModelLayers;
import com.gallerio.fruits.client.model.SusanooRibcageModel;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class SusanooRibcageLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    private static final ResourceLocation RIBCAGE_TEXTURE =
            new ResourceLocation("parallaxfruits", "textures/entity/ribcage.png");

    /**
     * Built once per layer instance and shared by every player this renderer draws.
     */
    private final SusanooRibcageModel<AbstractClientPlayer> ribcageModel;

    public SusanooRibcageLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent,
                               EntityModelSet modelSet) {
        super(parent);
        this.ribcageModel = new SusanooRibcageModel<>(modelSet.m_171103_(ModModelLayers.SUSANOO_RIBCAGE));
    }

    @Override
    public void m_6494_(PoseStack poseStack,
                       MultiBufferSource buffer,
                       int packedLight,
                       AbstractClientPlayer player,
                       float limbSwing,
                       float limbSwingAmount,
                       float partialTicks,
                       float ageInTicks,
                       float netHeadYaw,
                       float headPitch) {
        boolean active = UchihaStateCapability.get(player)
                .map(s -> s.isSusanooActive())
                .orElse(false);
        // A missing capability yields false, so entities without Uchiha state never get the
        // ribcage.
        if (!active) return;

        VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(RIBCAGE_TEXTURE));
        // Draws the layer's own model, not the parent, using the current pose stack and the
        // player's light with no colour tint.
        this.ribcageModel.m_7695_(poseStack, vc, packedLight, OverlayTexture.f_118083_,
                1f, 1f, 1f, 1f);
    }
}
