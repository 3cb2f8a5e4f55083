/*
 * Keeps two weapon-category priority lists, one for the main hand and one for the off hand, for
 * each guard job id, with built-in fallbacks for four job ids. get prefers entries installed by
 * replaceAll and otherwise falls back to DEFAULTS. This means reloaded data can override a
 * built-in job, and a job with neither kind of entry gets null. parseCategory is the shared
 * text-to-category step that the reload listener uses for each list element.
 */
package com.rennedex.minecoloniesefbiped.common.combat;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.WeaponCategory;

public final class GuardJobConfigRegistry
{
    private static final ResourceLocation KNIGHT = ResourceLocation.fromNamespaceAndPath("minecolonies", "knight");
    private static final ResourceLocation RANGER = ResourceLocation.fromNamespaceAndPath("minecolonies", "ranger");
    private static final ResourceLocation COMBAT_TRAINING = ResourceLocation.fromNamespaceAndPath("minecolonies", "combattraining");
    private static final ResourceLocation ARCHER_TRAINING = ResourceLocation.fromNamespaceAndPath("minecolonies", "archertraining");

    /**
     * The first list fills the same slot that mainhand_priority fills in the reload listener, and
     * the second fills the offhand slot; DAGGER appears in both lists.
     */
    private static final GuardJobConfig KNIGHT_DEFAULT = new GuardJobConfig(
        List.of(
            CapabilityItem.WeaponCategories.GREATSWORD,
            CapabilityItem.WeaponCategories.LONGSWORD,
            CapabilityItem.WeaponCategories.TACHI,
            CapabilityItem.WeaponCategories.UCHIGATANA,
            CapabilityItem.WeaponCategories.SWORD,
            CapabilityItem.WeaponCategories.SPEAR,
            CapabilityItem.WeaponCategories.AXE,
            CapabilityItem.WeaponCategories.DAGGER,
            CapabilityItem.WeaponCategories.FIST
        ),
        List.of(
            CapabilityItem.WeaponCategories.SHIELD,
            CapabilityItem.WeaponCategories.DAGGER,
            CapabilityItem.WeaponCategories.NOT_WEAPON
        )
    );

    private static final GuardJobConfig RANGER_DEFAULT = new GuardJobConfig(
        List.of(
            CapabilityItem.WeaponCategories.RANGED,
            CapabilityItem.WeaponCategories.DAGGER,
            CapabilityItem.WeaponCategories.SWORD,
            CapabilityItem.WeaponCategories.SPEAR,
            CapabilityItem.WeaponCategories.AXE,
            CapabilityItem.WeaponCategories.FIST
        ),
        List.of(
            CapabilityItem.WeaponCategories.DAGGER,
            CapabilityItem.WeaponCategories.SHIELD,
            CapabilityItem.WeaponCategories.NOT_WEAPON
        )
    );

    /**
     * The training jobs reuse the knight and ranger config objects. Map.of throws on duplicate
     * keys or null values, so each id may appear only once here.
     */
    private static final Map<ResourceLocation, GuardJobConfig> DEFAULTS = Map.of(
        KNIGHT,
        KNIGHT_DEFAULT,
        COMBAT_TRAINING,
        KNIGHT_DEFAULT,
        RANGER,
        RANGER_DEFAULT,
        ARCHER_TRAINING,
        RANGER_DEFAULT
    );

    /**
     * A get that runs between clear and putAll in replaceAll sees no loaded entry and falls back
     * to DEFAULTS for that moment.
     */
    private static final Map<ResourceLocation, GuardJobConfig> LOADED = new ConcurrentHashMap<>();

    private GuardJobConfigRegistry()
    {
    }

    public static GuardJobConfig get(ResourceLocation jobId)
    {
        // Both maps throw on a null key, so a null id is answered here instead.
        if (jobId == null) return null;
        // DEFAULTS.get is evaluated even when a loaded entry exists. An id found in neither map,
        // such as a non-guard job, yields null.
        return LOADED.getOrDefault(jobId, DEFAULTS.get(jobId));
    }

    static void replaceAll(Map<ResourceLocation, GuardJobConfig> entries)
    {
        // Replaces rather than merges: a job that was loaded before but is absent from the new map
        // goes back to its default.
        LOADED.clear();
        LOADED.putAll(entries);
    }

    static WeaponCategory parseCategory(String name)
    {
        // For example, " longsword " becomes "LONGSWORD". A name with no matching constant makes
        // valueOf throw IllegalArgumentException, which callers must catch.
        String normalized = name.trim().toUpperCase(Locale.ROOT);
        return CapabilityItem.WeaponCategories.valueOf(normalized);
    }
}
