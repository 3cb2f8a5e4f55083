// Stand-in for MineColonies' job registry entry.
package com.minecolonies.api.colony.jobs.registry;

import net.minecraft.resources.ResourceLocation;

public class JobEntry {
    private final ResourceLocation key;

    public JobEntry(ResourceLocation key) {
        this.key = key;
    }

    public ResourceLocation getKey() {
        return key;
    }
}
