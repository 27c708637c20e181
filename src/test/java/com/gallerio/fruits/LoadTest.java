/*
 * Starts the mod on a dedicated server and checks each thing it registers: mod ids, the creative
 * tab and its contents, the fruit item, sounds, entity types, ability keys and the load log line.
 * It then checks that a joining player gets one sync packet and that a clone can be built.
 */
package com.gallerio.fruits;

import static org.junit.jupiter.api.Assertions.*;

import com.gallerio.fruits.entities.TsukiyomiCloneEntity;
import com.gallerio.fruits.init.CreativeTabHandler;
import com.gallerio.fruits.init.ModAbilities;
import com.gallerio.fruits.init.ModEntities;
import com.gallerio.fruits.init.ModItems;
import com.gallerio.fruits.init.ModSounds;
import com.gallerio.fruits.network.ParallaxNetwork;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** Job 1: the loader starts the mod and everything it registers answers. */
class LoadTest {
    @Test
    void loaderStartsTheMod() {
        MinecraftServer server = TestGame.start(Dist.DEDICATED_SERVER);
        // Both mods are present in this order, the library before this mod.
        assertEquals(List.of("mineminenomi", "parallaxfruits"), ModLoader.get().getModIds());

        CreativeModeTab tab = CreativeTabHandler.PARALLAX_FRUITS_TAB.get();
        assertEquals("itemGroup.parallaxfruits.parallax_fruits", tab.getDisplayName().getString());
        assertSame(ModItems.HITO_HITO_NO_MI_UCHIHA.get(), tab.getIconItem().getItem());
        // The tab holds only the fruit.
        assertEquals(List.of(ModItems.HITO_HITO_NO_MI_UCHIHA.get()), tab.buildContents().stream().map(s -> s.getItem()).toList());
        assertSame(ModItems.HITO_HITO_NO_MI_UCHIHA.get(),
                ForgeRegistries.ITEMS.getValue(new ResourceLocation("parallaxfruits", "hito_hito_no_mi_uchiha")));

        // Each sound event carries the same id under which it is registered.
        for (String sound : List.of("mangekyou_activate", "tsukiyomi_cast", "amaterasu_ignite"))
            assertEquals(new ResourceLocation("parallaxfruits", sound),
                    ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("parallaxfruits", sound)).m_11660_());
        assertSame(ModSounds.TSUKIYOMI_CAST.get(), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("parallaxfruits", "tsukiyomi_cast")));
        assertSame(ModEntities.FIREBALL_PROJECTILE.get(), ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("parallaxfruits", "fireball_projectile")));
        assertSame(ModEntities.TSUKIYOMI_CLONE.get(), ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("parallaxfruits", "tsukiyomi_clone")));
        // Registry keys with the mod's namespace stripped, in the order the cores are listed.
        assertEquals(List.of("uchiha_sharingan", "uchiha_fireball", "uchiha_genjutsu", "uchiha_mangekyou_sharingan",
                        "uchiha_susanoo_ribcage", "uchiha_amaterasu", "uchiha_tsukiyomi"),
                List.of(ModAbilities.SHARINGAN, ModAbilities.FIREBALL, ModAbilities.GENJUTSU, ModAbilities.MANGEKYOU_SHARINGAN,
                        ModAbilities.SUSANOO_RIBCAGE, ModAbilities.AMATERASU, ModAbilities.TSUKIYOMI).stream()
                        .map(core -> core.get().getRegistryKey().toString().replace("parallaxfruits:", "")).toList());

        assertTrue(TestGame.LOG.contains("INFO [ParallaxFruits] Hito Hito no Mi: Model Uchiha loaded."), TestGame.LOG::toString);
        // Counting before and after the join shows the login sync sends exactly one packet on the
        // mod's channel.
        int sent = ParallaxNetwork.CHANNEL.sentCount();
        TestGame.player("Joiner", 0, 0);
        assertEquals(sent + 1, ParallaxNetwork.CHANNEL.sentCount(), "the login sync goes through the registered channel");

        // Building the entity would fail without its attributes, so not throwing is the check.
        assertDoesNotThrow(() -> new TsukiyomiCloneEntity(ModEntities.TSUKIYOMI_CLONE.get(), server.overworld()),
                "the clone type got its attributes");
    }
}
