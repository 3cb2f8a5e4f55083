/*
 * Adds the Attributes.f_22282_ attribute to a fixed list of minecolonies entity types during
 * Forge's mod-bus attribute modification event. The list covers citizens, visitors, mercenaries,
 * the raider types and the raiders' camp variants. Each id is looked up in the Forge entity
 * registry, and any id that isn't registered is skipped. A type that already has the attribute is
 * left as it is, so a duplicate or overlapping entry does nothing.
 */
package com.rennedex.minecoloniesefbiped.common.attributes;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Adds the attack knockback attribute to MineColonies citizens and raider entity types that
 * don't already have it.
 */
@Mod.EventBusSubscriber(modid = "minecoloniesefbiped", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class AttributeCompatEvents {
    /**
     * This is the namespace for every id built in addAttackKnockback; only the path changes from
     * call to call.
     */
    private static final String MOD_MINECOLONIES = "minecolonies";

    private AttributeCompatEvents() {
    }

    @SubscribeEvent
    public static void onEntityAttributeModification(EntityAttributeModificationEvent event) {
        // There is one call per entity path, and the paths match the ones
        // EpicFightEquipmentSync.supports accepts, so a type added or removed here and not there
        // leaves the two lists out of step.
        addAttackKnockback(event, "citizen");
        addAttackKnockback(event, "visitor");
        addAttackKnockback(event, "mercenary");
        addAttackKnockback(event, "barbarian");
        addAttackKnockback(event, "archerbarbarian");
        addAttackKnockback(event, "chiefbarbarian");
        addAttackKnockback(event, "pirate");
        addAttackKnockback(event, "archerpirate");
        addAttackKnockback(event, "chiefpirate");
        addAttackKnockback(event, "mummy");
        addAttackKnockback(event, "archermummy");
        addAttackKnockback(event, "pharao");
        addAttackKnockback(event, "norsemenarcher");
        addAttackKnockback(event, "shieldmaiden");
        addAttackKnockback(event, "norsemenchief");
        addAttackKnockback(event, "amazon");
        addAttackKnockback(event, "amazonspearman");
        addAttackKnockback(event, "amazonchief");
        addAttackKnockback(event, "drownedpirate");
        addAttackKnockback(event, "drownedarcherpirate");
        addAttackKnockback(event, "drownedchiefpirate");
        addAttackKnockback(event, "campbarbarian");
        addAttackKnockback(event, "camparcherbarbarian");
        addAttackKnockback(event, "campchiefbarbarian");
        addAttackKnockback(event, "camppirate");
        addAttackKnockback(event, "camparcherpirate");
        addAttackKnockback(event, "campchiefpirate");
        addAttackKnockback(event, "campmummy");
        addAttackKnockback(event, "camparchermummy");
        addAttackKnockback(event, "camppharao");
        addAttackKnockback(event, "campnorsemenarcher");
        addAttackKnockback(event, "campshieldmaiden");
        addAttackKnockback(event, "campnorsemenchief");
        addAttackKnockback(event, "campamazon");
        addAttackKnockback(event, "campamazonspearman");
        addAttackKnockback(event, "campamazonchief");
        addAttackKnockback(event, "campdrownedpirate");
        addAttackKnockback(event, "campdrownedarcherpirate");
        addAttackKnockback(event, "campdrownedchiefpirate");
    }

    /**
     * Builds minecolonies:<path> (for example "pirate" becomes minecolonies:pirate) and adds the
     * attribute only when that type is registered and doesn't already have it.
     */
    private static void addAttackKnockback(EntityAttributeModificationEvent event, String path) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(MOD_MINECOLONIES, path);
        // The containsKey check sends any unregistered path to the early return below, so getValue
        // is only called for ids the registry holds.
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.containsKey(id) ? ForgeRegistries.ENTITY_TYPES.getValue(id) : null;
        if (type == null) {
            return;
        }
        // The event's has and add methods take a type bounded by LivingEntity, so the wildcard
        // type is cast here; the generic bound can't be checked at runtime, which is why the
        // warning is suppressed.
        @SuppressWarnings("unchecked")
        EntityType<? extends LivingEntity> livingType = (EntityType<? extends LivingEntity>) type;
        // The has check keeps the attribute from being added a second time to a type whose
        // attribute set already contains it.
        if (!event.has(livingType, Attributes.f_22282_)) {
            event.add(livingType, Attributes.f_22282_);
        }
    }
}
