// Stand-in for MineColonies' TargetAI: the AI's user.
package com.minecolonies.core.entity.ai.combat;

import com.minecolonies.api.entity.ai.combat.threat.IThreatTableEntity;

import net.minecraft.world.entity.Mob;

public abstract class TargetAI<T extends Mob & IThreatTableEntity> {
    private final T user;

    protected TargetAI(T user) {
        this.user = user;
    }

    protected T user() {
        return user;
    }
}
