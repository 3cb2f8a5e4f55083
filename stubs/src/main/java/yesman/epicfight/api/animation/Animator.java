// Stand-in for Epic Fight's Animator: the animation for each living motion.
package yesman.epicfight.api.animation;

import java.util.EnumMap;
import java.util.Map;

import yesman.epicfight.api.animation.types.StaticAnimation;

public class Animator {
    private final Map<LivingMotions, AnimationManager.AnimationAccessor<? extends StaticAnimation>> livingAnimations = new EnumMap<>(LivingMotions.class);

    public void addLivingAnimation(LivingMotions motion, AnimationManager.AnimationAccessor<? extends StaticAnimation> animation) {
        livingAnimations.put(motion, animation);
    }

    public AnimationManager.AnimationAccessor<? extends StaticAnimation> getLivingAnimation(LivingMotions motion) {
        return livingAnimations.get(motion);
    }
}
