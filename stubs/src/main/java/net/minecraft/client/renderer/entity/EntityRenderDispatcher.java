// Stand-in for Minecraft's EntityRenderDispatcher: one vanilla renderer per entity type.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    /**
     * Any type gets a blank renderer here, not the one registered for it as in Minecraft.
     */
    public EntityRenderer<?> m_114382_(Entity entity) {
        return renderers.computeIfAbsent(entity.m_6095_(), type -> new LivingEntityRenderer<>());
    }
}
