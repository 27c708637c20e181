/*
 * Hooks client-only mod-bus events to register the Susanoo ribcage model layer, renderers for the
 * fireball and Tsukiyomi clone entities, and two extra render layers on each player skin renderer.
 */
package com.gallerio.fruits.client;

import com.gallerio.fruits.client.model.SusanooRibcageModel;
import com.gallerio.fruits.client.render.MangekyouSkinLayer;
import com.gallerio.fruits.client.render.SusanooRibcageLayer;
import com.gallerio.fruits.client.render.TsukiyomiCloneRenderer;
import com.gallerio.fruits.entities.FireballProjectile;
import com.gallerio.fruits.init.ModEntities;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side renderer registration, layer registration, and model layer registration.
 */
@Mod.EventBusSubscriber(modid = "parallaxfruits", bus = Mod.EventBusSubscriber.Bus.MOD,
        value = Dist.CLIENT)
public final class ClientSetup {
    private ClientSetup() {}

    @SubscribeEvent
    public static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Binds the SUSANOO_RIBCAGE location to the body layer factory of SusanooRibcageModel.
        event.registerLayerDefinition(ModModelLayers.SUSANOO_RIBCAGE, SusanooRibcageModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Entity types are read through get() on their registry holders, which must already be
        // filled when this event fires.
        event.registerEntityRenderer(ModEntities.FIREBALL_PROJECTILE.get(), FireballRenderer::new);
        event.registerEntityRenderer(ModEntities.TSUKIYOMI_CLONE.get(), TsukiyomiCloneRenderer::new);
    }

    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        // Each player skin variant has its own renderer, so both layers are added once per skin to
        // cover every player model.
        for (String skin : event.getSkins()) {
            PlayerRenderer renderer = event.getSkin(skin);
            renderer.m_115326_(new MangekyouSkinLayer(renderer));
            // The ribcage layer is given the event's entity model set, while the skin layer needs
            // only its parent renderer.
            renderer.m_115326_(new SusanooRibcageLayer(renderer, event.getEntityModels()));
        }
    }

    /**
     * Supplies only a texture location, and every fireball resolves to the same TextureAtlas
     * constant whatever its state.
     */
    public static class FireballRenderer extends EntityRenderer<FireballProjectile> {
        public FireballRenderer(EntityRendererProvider.Context context) {
            super(context);
        }

        @Override
        public ResourceLocation m_5478_(FireballProjectile entity) {
            return TextureAtlas.f_118259_;
        }
    }
}
