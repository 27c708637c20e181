/*
 * Sets up the mod when it loads. The constructor adds two listeners to the mod event bus,
 * registers the config, registers creative tabs and sounds on that same bus, and then calls init
 * on entities, sounds, abilities and items. Network packets are registered later, during common
 * setup. The clone entity's attribute set is supplied when attribute creation fires.
 */
package com.gallerio.fruits;

import com.gallerio.fruits.config.FruitConfig;
import com.gallerio.fruits.entities.TsukiyomiCloneEntity;
import com.gallerio.fruits.init.CreativeTabHandler;
import com.gallerio.fruits.init.ModAbilities;
import com.gallerio.fruits.init.ModEntities;
import com.gallerio.fruits.init.ModItems;
import com.gallerio.fruits.init.ModSounds;
import com.gallerio.fruits.network.ParallaxNetwork;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(ParallaxFruits.MOD_ID)
public class ParallaxFruits {

    public static final String MOD_ID = "parallaxfruits";
    public static final Logger LOGGER = LogManager.getLogger("parallaxfruits");

    public ParallaxFruits() {
        // Lifecycle events — wired to the MOD event bus.
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::commonSetup);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::registerEntityAttributes);

        // Load the config.
        FruitConfig.register();

        // Common registries.
        CreativeTabHandler.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModSounds.register(FMLJavaModLoadingContext.get().getModEventBus());

        // registerEntityAttributes later reads ModEntities.TSUKIYOMI_CLONE, so these init calls
        // have to run in the constructor, before the mod bus delivers its attribute event.
        ModEntities.init();
        ModSounds.init();
        ModAbilities.init();
        ModItems.init();
    }

    // ── Common setup ──────────────────────────────────────────────────────────

    private void commonSetup(FMLCommonSetupEvent event) {
        // Register network packets.
        ParallaxNetwork.register();

        LOGGER.info("[ParallaxFruits] Hito Hito no Mi: Model Uchiha loaded.");
    }

    private void registerEntityAttributes(EntityAttributeCreationEvent event) {
        // ModEntities.TSUKIYOMI_CLONE.get() must already resolve here, and each creation event
        // maps that entity type to the built result of createAttributes.
        event.put(ModEntities.TSUKIYOMI_CLONE.get(), TsukiyomiCloneEntity.createAttributes().m_22265_());
    }
}
