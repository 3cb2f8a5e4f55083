// Stand-in for Forge's registry: ids to values and back.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class ForgeRegistry<T> {
    private final Map<ResourceLocation, T> values = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new LinkedHashMap<>();

    public synchronized void register(ResourceLocation id, T value) {
        values.put(id, value);
        keys.put(value, id);
    }

    public synchronized T getValue(ResourceLocation id) {
        return values.get(id);
    }

    public synchronized ResourceLocation getKey(T value) {
        return keys.get(value);
    }
}
