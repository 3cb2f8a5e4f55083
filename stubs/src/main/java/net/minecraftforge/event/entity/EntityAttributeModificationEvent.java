// Stand-in for Forge's EntityAttributeModificationEvent: works on the attribute set kept for each type.
package net.minecraftforge.event.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.bus.api.Event;

public class EntityAttributeModificationEvent extends Event {
    private final Map<EntityType<?>, Map<Attribute, Double>> attributes;

    public EntityAttributeModificationEvent(Map<EntityType<?>, Map<Attribute, Double>> attributes) {
        this.attributes = attributes;
    }

    public boolean has(EntityType<? extends LivingEntity> type, Attribute attribute) {
        return attributes.getOrDefault(type, Map.of()).containsKey(attribute);
    }

    public void add(EntityType<? extends LivingEntity> type, Attribute attribute) {
        attributes.computeIfAbsent(type, key -> new HashMap<>()).put(attribute, attribute.getDefaultValue());
    }
}
