/*
 * Starts the game host with an empty datapack list on each call to host, and patch returns
 * whatever Epic Fight reports as the entity's humanoid patch.
 */
package com.rennedex.minecoloniesefbiped;

import java.util.List;

import net.minecraft.world.entity.Entity;

import standin.Host;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;

/** The stand-in game, started once for all tests with no datapack. */
public final class TestHost {
    private TestHost() {
    }

    public static Host host() {
        return Host.start(List.of());
    }

    public static HumanoidMobPatch<?> patch(Entity entity) {
        return EpicFightCapabilities.getEntityPatch(entity, HumanoidMobPatch.class);
    }
}
