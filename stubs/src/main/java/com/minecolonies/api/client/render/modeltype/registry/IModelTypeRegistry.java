// Stand-in for MineColonies' model type registry.
package com.minecolonies.api.client.render.modeltype.registry;

import com.minecolonies.api.client.render.modeltype.IModelType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public final class IModelTypeRegistry {
    private static final IModelTypeRegistry INSTANCE = new IModelTypeRegistry();
    private final Map<ResourceLocation, IModelType> modelTypes = new ConcurrentHashMap<>();

    public static IModelTypeRegistry getInstance() {
        return INSTANCE;
    }

    public void register(ResourceLocation id, IModelType modelType) {
        modelTypes.put(id, modelType);
    }

    public IModelType getModelType(ResourceLocation id) {
        return modelTypes.get(id);
    }
}
