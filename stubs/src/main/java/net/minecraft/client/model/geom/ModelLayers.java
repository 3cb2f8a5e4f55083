// Stand-in for Minecraft's ModelLayers.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayers {
    public static final ModelLayerLocation f_171164_ = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("minecraft", "f_171164_"), "main");

    private ModelLayers() {
    }
}
