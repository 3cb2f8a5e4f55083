// Stand-in for efiscompat's SpellAnimationLoader: the Epic Fight animation set of each animated spell.
package com.yukami.efiscompat.data;

import java.util.Map;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.StaticAnimation;

public final class SpellAnimationLoader {
    private static final Map<String, AnimationSet> ANIMATIONS = Map.of(
        "firebolt", AnimationSet.of("firebolt", true),
        "fireball", AnimationSet.of("fireball", true),
        "fire_breath", AnimationSet.of("fire_breath", true),
        "electrocute", AnimationSet.of("electrocute", false));

    private SpellAnimationLoader() {
    }

    public static AnimationSet getAnimations(String spellName) {
        return ANIMATIONS.get(spellName);
    }

    public record AnimationSet(
        AnimationAccessor<StaticAnimation> cast,
        AnimationAccessor<StaticAnimation> chant,
        AnimationAccessor<StaticAnimation> continuous,
        AnimationAccessor<StaticAnimation> staffCastRight,
        AnimationAccessor<StaticAnimation> staffChantRight,
        AnimationAccessor<StaticAnimation> staffContinuousRight
    ) {
        static AnimationSet of(String spell, boolean staffVariants) {
            return new AnimationSet(animation(spell, "cast", true), animation(spell, "chant", true), animation(spell, "continuous", true),
                animation(spell, "staff_cast_right", staffVariants), animation(spell, "staff_chant_right", staffVariants),
                animation(spell, "staff_continuous_right", staffVariants));
        }

        private static AnimationAccessor<StaticAnimation> animation(String spell, String variant, boolean present) {
            return present ? AnimationAccessor.create("efiscompat", spell + "/" + variant) : null;
        }
    }
}
