// Stand-in for MineColonies' ModModelTypes ids.
package com.minecolonies.api.client.render.modeltype;

import net.minecraft.resources.ResourceLocation;

public final class ModModelTypes {
    public static final ResourceLocation SETTLER_ID = ResourceLocation.fromNamespaceAndPath("minecolonies", "settler");
    public static final ResourceLocation NOBLE_ID = ResourceLocation.fromNamespaceAndPath("minecolonies", "noble");
    public static final ResourceLocation CUSTOM_ID = ResourceLocation.fromNamespaceAndPath("minecolonies", "custom");

    private ModModelTypes() {
    }
}
