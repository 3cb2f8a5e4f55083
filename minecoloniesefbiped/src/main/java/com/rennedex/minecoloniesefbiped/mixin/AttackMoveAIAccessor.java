/*
 * Gives read access to the nextAttackTime field of AttackMoveAI through a cast of any AttackMoveAI
 * instance to this interface.
 */
package com.rennedex.minecoloniesefbiped.mixin;

import com.minecolonies.core.entity.ai.combat.AttackMoveAI;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AttackMoveAI.class)
public interface AttackMoveAIAccessor {
    @Accessor(value = "nextAttackTime", remap = false)
    long minecoloniesefbiped$getNextAttackTime();
}
