// Stand-in for Minecraft's Entity: type, id, level and name.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class Entity {
    private final EntityType<?> type;
    private final UUID uuid = UUID.randomUUID();
    private Level level;
    private String name;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Uses the set name or the registry path as literal text, where Minecraft falls back to the
     * type's translatable description.
     */
    public Component m_5446_() {
        ResourceLocation key = EntityType.m_20613_(type);
        return Component.m_237113_(name != null ? name : key == null ? "entity" : key.m_135815_());
    }
}
