/*
 * Declares the model layer location under the mod's namespace, which the client setup uses when it
 * registers the Susanoo ribcage layer definition.
 */
package com.gallerio.fruits.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

/**
 * Custom model layer locations for Parallax entity models.
 */
public final class ModModelLayers {
    private ModModelLayers() {}

    public static final ModelLayerLocation SUSANOO_RIBCAGE = new ModelLayerLocation(
            new ResourceLocation("parallaxfruits", "susanoo_ribcage"), "main");
}
