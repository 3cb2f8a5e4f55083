// Stand-in for Minecraft's ClientLevel: shows the entities its integrated server level holds.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final Level serverLevel;

    public ClientLevel(ResourceKey<Level> dimension, Level serverLevel) {
        super(true, dimension);
        this.serverLevel = serverLevel;
    }

    public Iterable<Entity> m_104735_() {
        return serverLevel == null ? entities() : serverLevel.entities();
    }
}
