// Stand-in for Epic Fight's AnimatedAttackGoal.
package yesman.epicfight.world.entity.ai.goal;

import net.minecraft.world.entity.ai.goal.Goal;

import yesman.epicfight.world.capabilities.entitypatch.MobPatch;

/**
 * Ignores the mob patch and drives no attacks, unlike Epic Fight's goal.
 */
public class AnimatedAttackGoal extends Goal {
    public AnimatedAttackGoal(MobPatch<?> mobpatch) {
    }
}
