/*
 * Before RangerCombatAI.canAttack runs, passes the guard and its next attack time to
 * GuardCombatBridge. The bridge may choose a ranged weapon and decide whether the guard may
 * attack. The two accessor casts rely on RangerCombatAI deriving from both TargetAI and
 * AttackMoveAI.
 */
package com.rennedex.minecoloniesefbiped.mixin;

import com.minecolonies.core.entity.ai.workers.guard.RangerCombatAI;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import com.rennedex.minecoloniesefbiped.common.combat.GuardCombatBridge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(RangerCombatAI.class)
public abstract class RangerCombatAIMixin {
    @Inject(method = "canAttack", at = @At("HEAD"), cancellable = true, remap = false)
    private void minecoloniesefbiped$selectEpicFightRangedWeapon(CallbackInfoReturnable<Boolean> cir) {
        TargetAIAccessor<EntityCitizen> targetAI = (TargetAIAccessor<EntityCitizen>) this;
        AttackMoveAIAccessor attackMove = (AttackMoveAIAccessor) this;

        Boolean override = GuardCombatBridge.trySelectRangerWeapon(
                targetAI.minecoloniesefbiped$getUser(),
                attackMove.minecoloniesefbiped$getNextAttackTime()
        );

        // Null leaves canAttack to MineColonies. A non-null value becomes the method's result and
        // skips its body.
        if (override != null) {
            cir.setReturnValue(override);
        }
    }
}
