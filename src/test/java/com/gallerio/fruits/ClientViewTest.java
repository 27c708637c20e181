/*
 * Checks, on a client game, that Uchiha flags set on the server reach the player's client copy and
 * change what the player renderer draws, and that the clone and fireball renderers use the
 * expected textures. draw renders one entity into a fresh buffer and returns vertex counts keyed
 * by texture, so having a texture as a key means something was drawn with it. The game is started
 * once for the class, so both tests share one server.
 */
package com.gallerio.fruits;

import static com.gallerio.fruits.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.gallerio.fruits.client.ModModelLayers;
import com.gallerio.fruits.client.render.MangekyouSkinLayer;
import com.gallerio.fruits.client.render.SusanooRibcageLayer;
import com.gallerio.fruits.entities.TsukiyomiCloneEntity;
import com.gallerio.fruits.init.ModEntities;
import com.gallerio.fruits.network.ParallaxNetwork;
import com.gallerio.fruits.network.SyncUchihaStatePacket;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.enums.StatChangeSource;

/** Job 14: the sync packet reaches the client copy, whose render layers then draw the flags. */
class ClientViewTest {
    /**
     * Keys the tests look for in draw's result: the skin overlay and the ribcage texture.
     */
    private static final ResourceLocation ITACHI = new ResourceLocation("parallaxfruits", "textures/skins/itachi.png");
    private static final ResourceLocation RIBCAGE = new ResourceLocation("parallaxfruits", "textures/entity/ribcage.png");

    @BeforeAll
    static void startGame() { start(Dist.CLIENT); }

    /**
     * Uses a new BufferSource on each call, so counts never carry over from an earlier draw.
     */
    private static <T extends Entity> Map<ResourceLocation, Integer> draw(EntityRenderer<T> renderer, T entity) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        renderer.render(entity, new PoseStack(), buffers, 15728880);
        return buffers.getVertexCounts();
    }

    @Test
    void flagsCrossAsBytesAndTheLayersDrawThem() {
        ServerPlayer player = uchiha("Viewed", 0, 0);
        // 50 Busoshoku EXP is enough for Mangekyou, so the press below can switch it on.
        haki(player).alterBusoshokuHakiExp(50, StatChangeSource.NATURAL);
        AbstractClientPlayer copy = Minecraft.m_91087_().getClientCopy(player);
        // The copy holds its own state object, so the flag checks on it show that sync took place
        // rather than a shared reference.
        assertNotSame(state(player), state(copy));
        PlayerRenderer renderer = Minecraft.m_91087_().getPlayerRenderer("default");
        assertTrue(renderer.getLayers().stream().anyMatch(l -> l instanceof MangekyouSkinLayer));
        assertTrue(renderer.getLayers().stream().anyMatch(l -> l instanceof SusanooRibcageLayer));
        assertFalse(draw(renderer, copy).containsKey(ITACHI), "flags off: no overlay");
        assertFalse(draw(renderer, copy).containsKey(RIBCAGE));

        press(player, MANGEKYOU);
        // Checked with no tick in between, so the sync reaches the copy during the press itself.
        assertTrue(state(copy).isMangekyouSkinActive());
        assertTrue(draw(renderer, copy).containsKey(ITACHI));
        // Hiding the copy must drop the overlay. Visibility is restored straight after so later
        // draws are not affected.
        copy.setInvisible(true);
        assertFalse(draw(renderer, copy).containsKey(ITACHI), "not on an invisible player");
        copy.setInvisible(false);

        press(player, SUSANOO);
        assertTrue(state(copy).isSusanooActive());
        assertTrue(draw(renderer, copy).get(RIBCAGE) > 0);
        // A second Mangekyou press switches the skin off while Susanoo is still up.
        press(player, MANGEKYOU);
        assertFalse(state(copy).isMangekyouSkinActive());
        assertFalse(draw(renderer, copy).containsKey(ITACHI));
        // 200 ticks is Susanoo's duration, after which the flag and the ribcage are gone from the
        // copy.
        tick(200);
        assertFalse(state(copy).isSusanooActive());
        assertFalse(draw(renderer, copy).containsKey(RIBCAGE));

        // Sent for entity id Integer.MAX_VALUE with both flags true; no entity has that id, so the
        // copy must stay as it was.
        ParallaxNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                new SyncUchihaStatePacket(Integer.MAX_VALUE, true, true));
        assertFalse(state(copy).isMangekyouSkinActive(), "a packet for an unknown entity id changes nothing");
    }

    @Test
    void cloneAndFireballRenderers() {
        EntityRenderer<TsukiyomiCloneEntity> cloneRenderer = Minecraft.m_91087_().getEntityRenderer(ModEntities.TSUKIYOMI_CLONE.get());
        TsukiyomiCloneEntity clone = new TsukiyomiCloneEntity(ModEntities.TSUKIYOMI_CLONE.get(), server().overworld());
        // The clone's texture is the Itachi skin, and drawing it also uses the block atlas for the
        // held sword.
        assertEquals(ITACHI, cloneRenderer.m_5478_(clone));
        Map<ResourceLocation, Integer> drawn = draw(cloneRenderer, clone);
        assertTrue(drawn.get(ITACHI) > 0, "a player model with the Itachi skin");
        assertTrue(drawn.containsKey(TextureAtlas.f_118259_), "and the sword in its hand");
        assertTrue(((net.minecraft.client.renderer.entity.LivingEntityRenderer<?, ?>) cloneRenderer).getLayers()
                .stream().anyMatch(l -> l instanceof ItemInHandLayer));
        // The fireball renderer returns the atlas even for a null entity, so this check needs no
        // projectile.
        assertEquals(TextureAtlas.f_118259_, Minecraft.m_91087_().getEntityRenderer(ModEntities.FIREBALL_PROJECTILE.get()).m_5478_(null));
        assertNotNull(Minecraft.m_91087_().getEntityModels().m_171103_(ModModelLayers.SUSANOO_RIBCAGE));
    }
}
