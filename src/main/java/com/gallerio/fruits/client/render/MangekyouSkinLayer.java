/*
 * Adds a render layer that, each frame, reads the player's Uchiha state and, when the Mangekyou
 * skin flag is set, draws the parent player model again with a second texture. The redraw reuses
 * the normal pass's pose stack and light, so the texture sits over the player's own skin.
 */
package com.gallerio.fruits.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.gallerio.fruits.capability.UchihaState;
import com.gallerio.fruits.capability.UchihaStateCapability;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the player model again with Itachi's skin texture on top of the
 * normal render while the Mangekyou skin is active and the player is visible.
 */
public class MangekyouSkinLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    private static final ResourceLocation ITACHI_SKIN =
            new ResourceLocation("parallaxfruits", "textures/skins/itachi.png");

    public MangekyouSkinLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                       AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                       float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // A player without the Uchiha state capability counts as inactive, so nothing extra is
        // drawn for them.
        boolean active = UchihaStateCapability.get(player)
                .map(UchihaState::isMangekyouSkinActive).orElse(false);
        // Both checks are read on every render call, so changing the flag takes effect on the next
        // frame.
        if (!active || player.m_20145_()) {
            return;
        }
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(ITACHI_SKIN));
        // The parent model is already posed for this frame, so the overlay follows the limbs and
        // head; the four 1f values leave the texture's colour and alpha unscaled.
        this.m_117386_().m_7695_(poseStack, vc, packedLight,
                OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
    }
}
