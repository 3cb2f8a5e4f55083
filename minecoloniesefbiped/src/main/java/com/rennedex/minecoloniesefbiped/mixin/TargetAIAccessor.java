/*
 * Reads TargetAI's user field through a cast. The knight and ranger mixins use it to get the guard
 * citizen, bounded as a Mob that is also an IThreatTableEntity.
 */
package com.rennedex.minecoloniesefbiped.mixin;

import com.minecolonies.api.entity.ai.combat.threat.IThreatTableEntity;
import com.minecolonies.core.entity.ai.combat.TargetAI;

import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(TargetAI.class)
public interface TargetAIAccessor<T extends Mob & IThreatTableEntity> {
    @Accessor(value = "user", remap = false)
    T minecoloniesefbiped$getUser();
}
