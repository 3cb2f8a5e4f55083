// Stand-in for MineColonies' ranger combat AI: attacks with a ranged weapon, a hit that releases the drawn item.
package com.minecolonies.core.entity.ai.workers.guard;

import com.minecolonies.core.entity.ai.combat.AttackMoveAI;
import com.minecolonies.core.entity.citizen.EntityCitizen;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ProjectileWeaponItem;

public class RangerCombatAI extends AttackMoveAI<EntityCitizen> {
    public RangerCombatAI(EntityCitizen user) {
        super(user);
    }

    @Override
    public boolean canAttack() {
        return user().m_21205_().m_41720_() instanceof ProjectileWeaponItem;
    }

    @Override
    protected void doAttack(LivingEntity target) {
        target.hurt(3.0F);
        user().stopUsingItem();
    }

    @Override
    protected int getAttackDelay() {
        return 60;
    }
}
