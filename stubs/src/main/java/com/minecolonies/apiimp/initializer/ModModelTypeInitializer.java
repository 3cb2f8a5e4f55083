// Stand-in for MineColonies' model type initializer: bakes male and female citizen models per type.
package com.minecolonies.apiimp.initializer;

import com.minecolonies.api.client.render.modeltype.CitizenModel;
import com.minecolonies.api.client.render.modeltype.IModelType;
import com.minecolonies.api.client.render.modeltype.ModModelTypes;
import com.minecolonies.api.client.render.modeltype.registry.IModelTypeRegistry;
import com.minecolonies.core.event.ClientRegistryHandler;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public final class ModModelTypeInitializer {
    private ModModelTypeInitializer() {
    }

    public static void init(EntityRendererProvider.Context context) {
        // Here all three ids get the same plain citizen and female citizen models, unlike
        // MineColonies, which registers many more model types with their own models.
        for (ResourceLocation id : new ResourceLocation[] {ModModelTypes.SETTLER_ID, ModModelTypes.NOBLE_ID, ModModelTypes.CUSTOM_ID}) {
            IModelTypeRegistry.getInstance().register(id, new IModelType(
                new CitizenModel<>(context.m_174023_(ClientRegistryHandler.CITIZEN)),
                new CitizenModel<>(context.m_174023_(ClientRegistryHandler.FEMALE_CITIZEN))));
        }
    }
}
