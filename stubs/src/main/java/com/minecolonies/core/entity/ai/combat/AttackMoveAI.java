// Stand-in for MineColonies' AttackMoveAI: attacks the target when it can and the attack delay has passed.
package com.minecolonies.core.entity.ai.combat;

import com.minecolonies.api.entity.ai.combat.threat.IThreatTableEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public abstract class AttackMoveAI<T extends Mob & IThreatTableEntity> extends TargetAI<T> {
    private long nextAttackTime;

    protected AttackMoveAI(T user) {
        super(user);
    }

    public abstract boolean canAttack();

    protected abstract void doAttack(LivingEntity target);

    protected abstract int getAttackDelay();

    public void tick(LivingEntity target) {
        long now = user().m_9236_().m_46467_();
        if (canAttack() && now >= nextAttackTime) {
            doAttack(target);
            nextAttackTime = now + getAttackDelay();
        }
    }
}
