// Stand-in for MineColonies' knight combat AI: a melee hit with whatever is held.
package com.minecolonies.core.entity.ai.workers.guard;

import com.minecolonies.core.entity.ai.combat.AttackMoveAI;
import com.minecolonies.core.entity.citizen.EntityCitizen;

import net.minecraft.world.entity.LivingEntity;

public class KnightCombatAI extends AttackMoveAI<EntityCitizen> {
    public KnightCombatAI(EntityCitizen user) {
        super(user);
    }

    @Override
    public boolean canAttack() {
        return !user().m_21205_().m_41619_();
    }

    @Override
    protected void doAttack(LivingEntity target) {
        target.hurt(4.0F);
    }

    @Override
    protected int getAttackDelay() {
        return 20;
    }
}
