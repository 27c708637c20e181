// Stand-in for Forge 1.20.1 (not the real loader): only the members this mod calls.
package net.minecraftforge.client;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.builder.LayerDefinition;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;

/** The client side of the start: the client, then the render events on every mod bus. */
public final class ClientModLoader {
    private ClientModLoader() {}

    public static void load(List<IEventBus> modBuses) {
        Minecraft minecraft = Minecraft.start();

        // Layer definitions: the game's own, then the mods'; all are baked into one model set.
        Map<ModelLayerLocation, Supplier<LayerDefinition>> suppliers = new LinkedHashMap<>();
        // The player model is the game's only layer here, whereas the real game supplies all of
        // its own layers before the mods add theirs.
        suppliers.put(ModelLayers.f_171162_, PlayerModel::createBodyLayer);
        for (IEventBus bus : modBuses) bus.post(new EntityRenderersEvent.RegisterLayerDefinitions(suppliers));
        Map<ModelLayerLocation, LayerDefinition> definitions = new LinkedHashMap<>();
        suppliers.forEach((location, supplier) -> definitions.put(location, supplier.get()));
        EntityModelSet models = new EntityModelSet(definitions);

        // Holds only the renderers the mods register; the real game also provides renderers for
        // its own entity types.
        Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>();
        for (IEventBus bus : modBuses) bus.post(new EntityRenderersEvent.RegisterRenderers(providers));
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(models, new ItemInHandRenderer());
        Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
        providers.forEach((type, provider) -> renderers.put(type, provider.create(context)));

        Map<String, PlayerRenderer> skins = new LinkedHashMap<>();
        skins.put("default", new PlayerRenderer(context, false));
        skins.put("slim", new PlayerRenderer(context, true));
        for (IEventBus bus : modBuses) bus.post(new EntityRenderersEvent.AddLayers(skins, models));

        minecraft.setRenderers(models, renderers, skins);
    }
}
