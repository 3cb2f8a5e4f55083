/*
 * Lets GuardCombatBridge take over a knight's melee decisions. Before canAttack runs, the bridge
 * may pick a weapon and force the result. Before doAttack, it may skip MineColonies' own attack
 * entirely. Both hooks get the guard through TargetAIAccessor, which works because KnightCombatAI
 * is a TargetAI.
 */
package com.rennedex.minecoloniesefbiped.mixin;

import com.minecolonies.core.entity.ai.workers.guard.KnightCombatAI;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import com.rennedex.minecoloniesefbiped.common.combat.GuardCombatBridge;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(KnightCombatAI.class)
public abstract class KnightCombatAIMixin {
    @Inject(method = "canAttack", at = @At("HEAD"), cancellable = true, remap = false)
    private void minecoloniesefbiped$selectEpicFightKnightWeapon(CallbackInfoReturnable<Boolean> cir) {
        EntityCitizen citizen = ((TargetAIAccessor<EntityCitizen>) this).minecoloniesefbiped$getUser();

        // A null result means no override, so MineColonies' canAttack runs unchanged. True or
        // false is returned in its place, and the original body is skipped.
        Boolean override = GuardCombatBridge.trySelectKnightWeapon(citizen);
        if (override != null) {
            cir.setReturnValue(override);
        }
    }

    @Inject(method = "doAttack", at = @At("HEAD"), cancellable = true, remap = false)
    private void minecoloniesefbiped$cancelMinecoloniesMeleeAttack(LivingEntity target, CallbackInfo ci) {
        EntityCitizen citizen = ((TargetAIAccessor<EntityCitizen>) this).minecoloniesefbiped$getUser();

        // Cancelling at HEAD skips the entire original doAttack body for this call. When the
        // bridge answers false, MineColonies attacks as usual.
        if (GuardCombatBridge.shouldCancelMinecoloniesMelee(citizen)) {
            ci.cancel();
        }
    }
}
