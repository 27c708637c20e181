/*
 * Registers one Zoan-type fruit item through ModRegistry and passes it the seven ability registry
 * objects from ModAbilities.
 */
package com.gallerio.fruits.init;

import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.enums.FruitType;
import xyz.pixelatedw.mineminenomi.init.ModRegistry;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * Holder for all items this mod adds — currently just the Uchiha devil fruit.
 */
public final class ModItems
{
    private ModItems() {}

    /**
     * The abilities are passed as registry objects rather than resolved cores, and the item is
     * only constructed when this supplier runs.
     */
    public static final RegistryObject<AkumaNoMiItem> HITO_HITO_NO_MI_UCHIHA = ModRegistry.registerFruitItem(
            "hito_hito_no_mi_uchiha",
            () -> new AkumaNoMiItem(
                    7,
                    FruitType.ZOAN,
                    ModAbilities.SHARINGAN,
                    ModAbilities.FIREBALL,
                    ModAbilities.GENJUTSU,
                    ModAbilities.MANGEKYOU_SHARINGAN,
                    ModAbilities.SUSANOO_RIBCAGE,
                    ModAbilities.AMATERASU,
                    ModAbilities.TSUKIYOMI
            )
    );

    /**
     * Calling this loads the class so the registration above runs.
     */
    public static void init() {}
}
