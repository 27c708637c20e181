package com.gallerio.fruits.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builder.CubeListBuilder;
import net.minecraft.client.model.geom.builder.LayerDefinition;
import net.minecraft.client.model.geom.builder.MeshDefinition;
import net.minecraft.client.model.geom.builder.PartDefinition;
import net.minecraft.world.entity.Entity;

/**
 * The Susanoo ribcage: a spine behind the player's back and four ribs on each side that wrap
 * around the torso to the front.
 */
public class SusanooRibcageModel<T extends Entity> extends EntityModel<T> {
    private final ModelPart spine;
    private final ModelPart leftRibs;
    private final ModelPart rightRibs;

    public SusanooRibcageModel(ModelPart root) {
        // These names must match the parts added in createBodyLayer, or the lookup fails.
        this.spine = root.m_171324_("spine");
        this.leftRibs = root.m_171324_("left_ribs");
        this.rightRibs = root.m_171324_("right_ribs");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // Coordinates are in player-model pixels: the torso spans x -4..4, y 0..12, z -2..2, and
        // its back faces +z, so the spine sits just behind it from the neck to the waist.
        root.m_171599_("spine", CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171481_(-1.0F, 0.0F, 3.0F, 2.0F, 12.0F, 2.0F), PartPose.f_171404_);
        // Each rib is a bar going out from the spine and a bar running forward along the side;
        // +x is the model's left.
        for (int side = -1; side <= 1; side += 2) {
            CubeListBuilder ribs = CubeListBuilder.m_171558_();
            for (int i = 0; i < 4; i++) {
                // Ribs every 3 pixels from y 1: 1, 4, 7 and 10, all inside the 12-pixel torso.
                float y = 1.0F + i * 3.0F;
                // The outward bar is 6 long at z 3, level with the spine: 1..7 on the left and
                // -7..-1 on the right, leaving -1..1 to the spine.
                ribs.m_171514_(8, 0).m_171481_(side > 0 ? 1.0F : -7.0F, y, 3.0F, 6.0F, 1.0F, 1.0F);
                // The forward bar runs 7 pixels from z -4 to 3 along the outer pixel column (6..7
                // or -7..-6), meeting the outward bar's end.
                ribs.m_171514_(8, 2).m_171481_(side > 0 ? 6.0F : -7.0F, y, -4.0F, 1.0F, 1.0F, 7.0F);
            }
            root.m_171599_(side > 0 ? "left_ribs" : "right_ribs", ribs, PartPose.f_171404_);
        }
        // A 32x16 texture: the spine's UV starts at 0,0 and the rib bars' at 8,0 and 8,2.
        return LayerDefinition.m_171565_(mesh, 32, 16);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                       float red, float green, float blue, float alpha) {
        spine.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        leftRibs.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        rightRibs.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
