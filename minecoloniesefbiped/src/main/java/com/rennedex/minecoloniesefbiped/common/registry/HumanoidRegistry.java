/*
 * Turns a fixed list of paths in the minecolonies namespace into registered entity types. Each
 * call to getHumanoids looks every id up again in the Forge entity registry and drops any id that
 * is not registered. A dropped id is reported through the debug probe.
 */
package com.rennedex.minecoloniesefbiped.common.registry;

import com.rennedex.minecoloniesefbiped.debug.EFBipedDebug;

import java.util.Arrays;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

public class HumanoidRegistry {
    /**
     * Only paths are stored here; resolve adds the minecolonies namespace. Array order is the
     * order of the stream.
     */
    private static final String[] HUMANOID_IDS = {
        "citizen",
        "visitor",
        "mercenary",
        "barbarian",
        "archerbarbarian",
        "chiefbarbarian",
        "pirate",
        "archerpirate",
        "chiefpirate",
        "mummy",
        "archermummy",
        "pharao",
        "norsemenarcher",
        "shieldmaiden",
        "norsemenchief",
        "amazon",
        "amazonspearman",
        "amazonchief",
        "drownedpirate",
        "drownedarcherpirate",
        "drownedchiefpirate",
        "campbarbarian",
        "camparcherbarbarian",
        "campchiefbarbarian",
        "camppirate",
        "camparcherpirate",
        "campchiefpirate",
        "campmummy",
        "camparchermummy",
        "camppharao",
        "campshieldmaiden",
        "campnorsemenarcher",
        "campnorsemenchief",
        "campamazon",
        "campamazonspearman",
        "campamazonchief",
        "campdrownedpirate",
        "campdrownedarcherpirate",
        "campdrownedchiefpirate"
    };

    public static Stream<EntityType<?>> getHumanoids() {
        // The stream is lazy and single-use, so every call repeats the lookups and repeats the
        // miss messages.
        return Arrays.stream(HUMANOID_IDS)
            .map(HumanoidRegistry::resolve)
            .flatMap(Stream::ofNullable);
    }

    public static EntityType<?> resolve(String path) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("minecolonies", path);
        // The registry answers an unknown id with its default entry, so ask for the key first.
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.containsKey(id) ? ForgeRegistries.ENTITY_TYPES.getValue(id) : null;
        // The message only prints when debug output is enabled.
        if (type == null) {
            EFBipedDebug.logServerSideProbe("missing entity type during registration: minecolonies:" + path);
        }
        return type;
    }
}
