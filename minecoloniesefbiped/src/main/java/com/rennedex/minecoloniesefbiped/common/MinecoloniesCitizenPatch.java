/*
 * Gives MineColonies citizens a neutral-faction humanoid Epic Fight patch that takes over
 * rendering and adds no AI goals. The animator gets the common mob animations plus a CHASE
 * mapping, and updateMotion picks between the aggressive and the plain common motion update based
 * on the entity's state.
 */
package com.rennedex.minecoloniesefbiped.common;

import net.minecraft.world.entity.PathfinderMob;

import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.entitypatch.Factions;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;

/**
 * Neutral humanoid Epic Fight patch for MineColonies citizens.
 */
public class MinecoloniesCitizenPatch extends HumanoidMobPatch<PathfinderMob> {
    public MinecoloniesCitizenPatch() {
        super(Factions.NEUTRAL);
    }

    @Override
    public boolean overrideRender() {
        return true;
    }

    @Override
    protected void initAI() {
        // No goals are added here.
    }

    @Override
    public void initAnimator(Animator animator) {
        super.initAnimator(animator);
        commonMobAnimatorInit(animator);
        // Chasing plays the plain walk animation.
        animator.addLivingAnimation(LivingMotions.CHASE, Animations.BIPED_WALK);
    }

    @Override
    public void updateMotion(boolean considerInaction) {
        // If either check holds, the aggressive update runs and the method returns early, so at
        // most one of the two common updates runs per call.
        if (this.original.m_5448_() != null || this.original.m_5912_()) {
            this.commonAggressiveMobUpdateMotion(considerInaction);
            return;
        }
        this.commonMobUpdateMotion(considerInaction);
    }
}
