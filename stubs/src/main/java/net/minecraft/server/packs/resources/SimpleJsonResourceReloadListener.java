// Stand-in for Minecraft's SimpleJsonResourceReloadListener: reads data/<ns>/<directory>/<path>.json into ns:path.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener {
    private final Gson gson;
    private final String directory;

    protected SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> jsonElementMap, ResourceManager resourceManager, ProfilerFiller profiler);

    public void reload(ResourceManager resourceManager) {
        Map<ResourceLocation, JsonElement> loaded = new HashMap<>();
        resourceManager.listResources(directory, ".json").forEach((file, path) -> {
            String name = file.m_135815_();
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(file.m_135827_(), name.substring(directory.length() + 1, name.length() - 5));
            try (Reader reader = Files.newBufferedReader(path)) {
                loaded.put(id, gson.fromJson(reader, JsonElement.class));
            } catch (IOException | JsonParseException e) {
                System.err.println("Couldn't parse data file " + id + " from " + file + ": " + e);
            }
        });
        // A blank profiler is passed here, while Minecraft hands apply the reload's own profiler
        // after a separate parsing stage.
        apply(loaded, resourceManager, new ProfilerFiller() {
        });
    }
}
