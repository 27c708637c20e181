/*
 * Renders the Tsukiyomi clone entity as a player-shaped mob with a fixed skin and visible held
 * items.
 */
package com.gallerio.fruits.client.render;

import com.gallerio.fruits.entities.TsukiyomiCloneEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class TsukiyomiCloneRenderer
        extends MobRenderer<TsukiyomiCloneEntity, PlayerModel<TsukiyomiCloneEntity>> {

    private static final ResourceLocation ITACHI_SKIN =
            new ResourceLocation("parallaxfruits", "textures/skins/itachi.png");

    public TsukiyomiCloneRenderer(EntityRendererProvider.Context context) {
        // false selects the wide-arm player model, and 0.5F is the shadow radius.
        super(context,
                new PlayerModel<TsukiyomiCloneEntity>(context.m_174023_(ModelLayers.f_171162_), false),
                0.5F);
        // Without this layer the clone's held items would not be drawn.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(TsukiyomiCloneEntity entity) {
        // Every clone gets this texture whatever its entity state.
        return ITACHI_SKIN;
    }
}
