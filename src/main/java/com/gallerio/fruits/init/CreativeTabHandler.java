/*
 * Builds one creative-mode tab in the parallaxfruits namespace, with the Uchiha fruit as both its
 * icon and its only entry. The tab goes through a DeferredRegister, so it exists only after
 * register is called with the mod event bus.
 */
package com.gallerio.fruits.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers our creative tab for the Uchiha fruit.
 */
public final class CreativeTabHandler
{
    private CreativeTabHandler() {}

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "parallaxfruits");

    public static final RegistryObject<CreativeModeTab> PARALLAX_FRUITS_TAB = TABS.register(
            "parallax_fruits",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.parallaxfruits.parallax_fruits"))
                    .m_257737_(() -> new ItemStack(ModItems.HITO_HITO_NO_MI_UCHIHA.get()))
                    .m_257501_((params, output) ->
                    {
                        // The fruit's registry object is resolved here, when the tab's items are
                        // listed, not when the class loads.
                        output.m_246326_(ModItems.HITO_HITO_NO_MI_UCHIHA.get());
                    })
                    .m_257652_()
    );

    public static void register(IEventBus modEventBus)
    {
        TABS.register(modEventBus);
    }
}
