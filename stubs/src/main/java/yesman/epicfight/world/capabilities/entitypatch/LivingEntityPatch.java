// Stand-in for Epic Fight's LivingEntityPatch: animator, current living motion and the animations played.
package yesman.epicfight.world.capabilities.entitypatch;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.animation.types.StaticAnimation;

public abstract class LivingEntityPatch<T extends LivingEntity> extends EntityPatch<T> {
    protected final Animator animator = new Animator();
    public LivingMotions currentLivingMotion = LivingMotions.IDLE;
    private final List<AnimationAccessor<? extends StaticAnimation>> playedAnimations = new ArrayList<>();

    public void initAnimator(Animator animator) {
    }

    public abstract void updateMotion(boolean considerInaction);

    public void onJoinWorld() {
    }

    public Animator getAnimator() {
        return animator;
    }

    /**
     * Only records the animation and ignores the transition time, while Epic Fight's version plays
     * it and sends it to the clients.
     */
    public void playAnimationSynchronized(AnimationAccessor<? extends StaticAnimation> animation, float transitionTime) {
        playedAnimations.add(animation);
    }

    public List<AnimationAccessor<? extends StaticAnimation>> playedAnimations() {
        return playedAnimations;
    }
}
