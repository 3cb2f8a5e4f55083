// Stand-in for Forge's registry: ids to values and back; an unknown id gets the default entry.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class ForgeRegistry<T> {
    private final Map<ResourceLocation, T> values = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new LinkedHashMap<>();
    private final ResourceLocation defaultKey;

    public ForgeRegistry(ResourceLocation defaultKey) {
        this.defaultKey = defaultKey;
    }

    public synchronized void register(ResourceLocation id, T value) {
        values.put(id, value);
        keys.put(value, id);
    }

    public synchronized T getValue(ResourceLocation id) {
        return values.getOrDefault(id, values.get(defaultKey));
    }

    public synchronized boolean containsKey(ResourceLocation id) {
        return values.containsKey(id);
    }

    /**
     * Null for an unknown value, where Forge's defaulted registry returns the default key.
     */
    public synchronized ResourceLocation getKey(T value) {
        return keys.get(value);
    }
}
