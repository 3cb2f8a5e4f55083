// Stand-in for MineColonies' entity registration: every colony humanoid and raider type.
package com.minecolonies.apiimp.initializer;

import com.minecolonies.core.entity.citizen.EntityCitizen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.ForgeRegistries;

public final class EntityInitializer {
    private static final String[] RAIDERS = {
        "barbarian", "archerbarbarian", "chiefbarbarian", "pirate", "archerpirate", "chiefpirate",
        "mummy", "archermummy", "pharao", "norsemenarcher", "shieldmaiden", "norsemenchief",
        "amazon", "amazonspearman", "amazonchief", "drownedpirate", "drownedarcherpirate", "drownedchiefpirate"
    };

    private EntityInitializer() {
    }

    public static void setupEntities(Map<EntityType<?>, Map<Attribute, Double>> attributes) {
        register(attributes, "citizen", new EntityType<>(EntityCitizen::new));
        register(attributes, "visitor", new EntityType<>(EntityCitizen::new));
        register(attributes, "mercenary", new EntityType<>(PathfinderMob::new));
        for (String raider : RAIDERS) {
            register(attributes, raider, new EntityType<>(PathfinderMob::new));
            register(attributes, "camp" + raider, new EntityType<>(PathfinderMob::new));
        }
    }

    private static void register(Map<EntityType<?>, Map<Attribute, Double>> attributes, String path, EntityType<?> type) {
        ForgeRegistries.ENTITY_TYPES.register(ResourceLocation.fromNamespaceAndPath("minecolonies", path), type);
        Map<Attribute, Double> set = new HashMap<>();
        // In this stub only paths containing "chief" or ending in "pharao" (including the "camp"
        // variants) get an entry, one attribute set to 1.5, and every other type gets an empty
        // map, unlike MineColonies, whose entities get full attribute sets.
        if (path.contains("chief") || path.endsWith("pharao")) {
            set.put(Attributes.f_22282_, 1.5D);
        }
        attributes.put(type, set);
    }
}
