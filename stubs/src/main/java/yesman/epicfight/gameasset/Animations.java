// Stand-in for Epic Fight's Animations.
package yesman.epicfight.gameasset;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.StaticAnimation;

public final class Animations {
    public static final AnimationAccessor<StaticAnimation> BIPED_IDLE = AnimationAccessor.create("epicfight", "biped/living/idle");
    public static final AnimationAccessor<StaticAnimation> BIPED_WALK = AnimationAccessor.create("epicfight", "biped/living/walk");
    public static final AnimationAccessor<StaticAnimation> BIPED_RUN = AnimationAccessor.create("epicfight", "biped/living/run");
    public static final AnimationAccessor<StaticAnimation> BIPED_DEATH = AnimationAccessor.create("epicfight", "biped/living/death");
    public static final AnimationAccessor<StaticAnimation> OFF_ANIMATION_HIGHEST = AnimationAccessor.create("epicfight", "off_animation_highest");

    private Animations() {
    }
}
