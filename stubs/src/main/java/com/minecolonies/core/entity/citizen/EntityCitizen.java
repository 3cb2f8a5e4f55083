// Stand-in for MineColonies' EntityCitizen: a citizen with its guard combat AI, if any.
package com.minecolonies.core.entity.citizen;

import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.core.entity.ai.combat.AttackMoveAI;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class EntityCitizen extends AbstractEntityCitizen {
    private AttackMoveAI<EntityCitizen> combatAI;

    public EntityCitizen(EntityType<?> type, Level level) {
        super(type, level);
    }

    public AttackMoveAI<EntityCitizen> getCombatAI() {
        return combatAI;
    }

    public void setCombatAI(AttackMoveAI<EntityCitizen> combatAI) {
        this.combatAI = combatAI;
    }
}
