// Stand-in for Epic Fight's MobPatch: faction, AI set-up and the common mob motion rules.
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.world.entity.Mob;

import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.gameasset.Animations;

public abstract class MobPatch<T extends Mob> extends LivingEntityPatch<T> {
    protected final Factions faction;

    protected MobPatch(Factions faction) {
        this.faction = faction;
    }

    @Override
    public void onJoinWorld() {
        if (!original.m_9236_().m_5776_()) {
            initAI();
        }
    }

    protected void initAI() {
    }

    protected void commonMobAnimatorInit(Animator animator) {
        animator.addLivingAnimation(LivingMotions.IDLE, Animations.BIPED_IDLE);
        animator.addLivingAnimation(LivingMotions.WALK, Animations.BIPED_WALK);
        animator.addLivingAnimation(LivingMotions.CHASE, Animations.BIPED_RUN);
        animator.addLivingAnimation(LivingMotions.DEATH, Animations.BIPED_DEATH);
    }

    /**
     * Both update methods here ignore considerInaction and choose only among DEATH, IDLE and WALK
     * or CHASE, while Epic Fight's also consult it for an inaction motion.
     */
    protected void commonMobUpdateMotion(boolean considerInaction) {
        currentLivingMotion = original.m_21224_() ? LivingMotions.DEATH : original.isWalking() ? LivingMotions.WALK : LivingMotions.IDLE;
    }

    protected void commonAggressiveMobUpdateMotion(boolean considerInaction) {
        currentLivingMotion = original.m_21224_() ? LivingMotions.DEATH : original.isWalking() ? LivingMotions.CHASE : LivingMotions.IDLE;
    }
}
