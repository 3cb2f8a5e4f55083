// Stand-in for MineColonies' client registry: its model layer locations.
package com.minecolonies.core.event;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public final class ClientRegistryHandler {
    public static final ModelLayerLocation CITIZEN = layer("citizen");
    public static final ModelLayerLocation FEMALE_CITIZEN = layer("female_citizen");
    public static final ModelLayerLocation MERCENARY = layer("mercenary");
    public static final ModelLayerLocation MUMMY = layer("mummy");
    public static final ModelLayerLocation ARCHER_MUMMY = layer("archer_mummy");
    public static final ModelLayerLocation PHARAO = layer("pharao");
    public static final ModelLayerLocation SHIELD_MAIDEN = layer("shield_maiden");
    public static final ModelLayerLocation NORSEMEN_ARCHER = layer("norsemen_archer");
    public static final ModelLayerLocation NORSEMEN_CHIEF = layer("norsemen_chief");
    public static final ModelLayerLocation AMAZON = layer("amazon");
    public static final ModelLayerLocation AMAZON_SPEARMAN = layer("amazon_spearman");
    public static final ModelLayerLocation AMAZON_CHIEF = layer("amazon_chief");

    private ClientRegistryHandler() {
    }

    private static ModelLayerLocation layer(String path) {
        return new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("minecolonies", path), "main");
    }
}
