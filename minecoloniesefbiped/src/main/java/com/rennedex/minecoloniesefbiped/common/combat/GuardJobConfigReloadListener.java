/*
 * Reads JSON resources from the epicfight_mobpatch directory on every data reload and skips any
 * entry whose key's m_135815_() is not "citizen". From each remaining file it takes the
 * minecoloniesefbiped.guard_jobs object and turns each job there into a GuardJobConfig built from
 * two category lists. The results go into a fresh map, which is then passed to
 * GuardJobConfigRegistry.replaceAll, so the registry reflects only the latest reload. A failure in
 * one file is logged and only that file is skipped. Bad job ids and bad category names are logged
 * and skipped one by one.
 */
package com.rennedex.minecoloniesefbiped.common.combat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraftforge.event.AddReloadListenerEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import yesman.epicfight.world.capabilities.item.WeaponCategory;

public final class GuardJobConfigReloadListener extends SimpleJsonResourceReloadListener
{
    private static final Logger LOGGER = LogManager.getLogger(GuardJobConfigReloadListener.class);
    private static final Gson GSON = new GsonBuilder().create();
    private static final String DIRECTORY = "epicfight_mobpatch";

    public GuardJobConfigReloadListener()
    {
        super(GSON, DIRECTORY);
    }

    /**
     * A new listener instance is registered each time the event fires.
     */
    public static void addReloadListener(AddReloadListenerEvent event)
    {
        event.addListener(new GuardJobConfigReloadListener());
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> jsonElementMap, ResourceManager resourceManager,
        ProfilerFiller profiler)
    {
        // When two citizen files define the same job id, the one put last wins.
        Map<ResourceLocation, GuardJobConfig> parsed = new HashMap<>();
        for (Map.Entry<ResourceLocation, JsonElement> entry : jsonElementMap.entrySet())
        {
            if (!"citizen".equals(entry.getKey().m_135815_())) continue;
            if (!entry.getValue().isJsonObject()) continue;

            // A malformed section, such as guard_jobs that is not an object or a priority field
            // that is not an array, throws here. The rest of that file is then dropped, but jobs
            // already put from it stay in parsed.
            try
            {
                parseCitizenFile(parsed, entry.getValue().getAsJsonObject(), entry.getKey());
            }
            catch (Exception e)
            {
                LOGGER.warn("[EFBiped] failed to parse guard job config from {}", entry.getKey(), e);
            }
        }

        // Runs even when nothing parsed, which clears all loaded entries so every job falls back
        // to its default.
        GuardJobConfigRegistry.replaceAll(parsed);
        LOGGER.info("[EFBiped] loaded {} guard job config entries", parsed.size());
    }

    private static void parseCitizenFile(Map<ResourceLocation, GuardJobConfig> parsed, JsonObject data,
        ResourceLocation source)
    {
        if (!data.has("minecoloniesefbiped")) return;

        JsonObject root = data.getAsJsonObject("minecoloniesefbiped");
        if (!root.has("guard_jobs")) return;

        JsonObject guardJobs = root.getAsJsonObject("guard_jobs");
        for (Map.Entry<String, JsonElement> jobEntry : guardJobs.entrySet())
        {
            if (!jobEntry.getValue().isJsonObject()) continue;
            // A null result is logged and only that job is skipped.
            ResourceLocation jobId = ResourceLocation.m_135820_(jobEntry.getKey());
            if (jobId == null)
            {
                LOGGER.warn("[EFBiped] invalid guard job id {} in {}", jobEntry.getKey(), source);
                continue;
            }

            JsonObject config = jobEntry.getValue().getAsJsonObject();
            // An absent array gives an empty list, not the default list, so a job entry with no
            // fields overrides its default with two empty lists.
            parsed.put(jobId, new GuardJobConfig(
                parsePriority(config.getAsJsonArray("mainhand_priority"), jobId, "mainhand_priority", source),
                parsePriority(config.getAsJsonArray("offhand_priority"), jobId, "offhand_priority", source)
            ));
        }
    }

    private static List<WeaponCategory> parsePriority(JsonArray array, ResourceLocation jobId, String field,
        ResourceLocation source)
    {
        List<WeaponCategory> priority = new ArrayList<>();
        if (array == null) return priority;

        for (JsonElement element : array)
        {
            // Non-string elements are skipped silently, and "empty" in any case is skipped without
            // a warning.
            if (!element.isJsonPrimitive()) continue;
            String name = element.getAsString();
            if ("empty".equalsIgnoreCase(name.trim())) continue;
            try
            {
                priority.add(GuardJobConfigRegistry.parseCategory(name));
            }
            catch (IllegalArgumentException e)
            {
                LOGGER.warn("[EFBiped] invalid {} category {} for {} in {}", field, name, jobId, source);
            }
        }
        // The returned list is an unmodifiable copy.
        return List.copyOf(priority);
    }
}
