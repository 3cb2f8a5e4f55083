// Stand-in for MineColonies' knight combat AI: attacks with a sword, a plain melee hit.
package com.minecolonies.core.entity.ai.workers.guard;

import com.minecolonies.core.entity.ai.combat.AttackMoveAI;
import com.minecolonies.core.entity.citizen.EntityCitizen;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.SwordItem;

public class KnightCombatAI extends AttackMoveAI<EntityCitizen> {
    public KnightCombatAI(EntityCitizen user) {
        super(user);
    }

    @Override
    public boolean canAttack() {
        return user().m_21205_().m_41720_() instanceof SwordItem;
    }

    @Override
    protected void doAttack(LivingEntity target) {
        // Fixed damage and delay in this stub, unlike MineColonies, which derives knight damage
        // from the weapon and the citizen.
        target.hurt(4.0F);
    }

    @Override
    protected int getAttackDelay() {
        return 20;
    }
}
