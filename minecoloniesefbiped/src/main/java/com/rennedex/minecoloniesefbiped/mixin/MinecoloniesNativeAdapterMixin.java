package com.rennedex.minecoloniesefbiped.mixin;

import com.rennedex.minecoloniesefbiped.common.compat.ContinuousCastTracker;
import com.yukami.efiscompat.data.SpellAnimationLoader;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.item.weapons.StaffItem;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Intercepts native spell casting in the MineColonies spell adapter.
 *
 * For CONTINUOUS spells the original method is cancelled; instead the cast animation is played
 * and the cast is registered in {@link ContinuousCastTracker}, which drives the spell until it ends.
 *
 * For other spells the original method still fires the spell; only the matching animation is played.
 *
 * <p>The target class is referenced by name and the injection uses {@code require = 0}, so the
 * mixin is skipped when that class is not present.
 */
@Pseudo
@Mixin(targets = "com.example.minecoloniesmages.integration.IronsSpellsNativeAdapter", remap = false)
public abstract class MinecoloniesNativeAdapterMixin {

    /**
     * Runs at HEAD. Setting a return value cancels the adapted method, so continuous spells never
     * reach its own casting path.
     */
    @Inject(method = "tryCastSpellNatively",
            at = @At("HEAD"),
            remap = false,
            require = 0,
            cancellable = true)
    private static void onTryCastSpellNatively(Level level, LivingEntity caster, String spellId, int spellTier, CallbackInfoReturnable<Boolean> cir) {
        // Animations start only on the server. The synchronized play below sends them to clients.
        if (level.f_46443_) return;

        // An unknown spell id leaves the adapted method running unchanged and plays no animation.
        AbstractSpell spell = SpellRegistry.getSpell(spellId);
        if (spell == null) return;

        if (spell.getCastType() == CastType.CONTINUOUS) {
            // Returns false without replaying the animation, so the running cast keeps its
            // animation and state.
            if (ContinuousCastTracker.isActive(caster.m_20148_())) {
                // Already casting: report that no new cast was started.
                cir.setReturnValue(false);
                return;
            }
            // The animation starts before the tracker's first onCast, and both happen in the same
            // call.
            playSpellAnimation(caster, spell);
            ContinuousCastTracker.start(level, caster, spell, spellTier);
            cir.setReturnValue(true);
        } else {
            // Other cast types: the original method fires the spell; only play the animation here.
            playSpellAnimation(caster, spell);
        }
    }

    /**
     * Does nothing when the caster has no Epic Fight patch, the spell has no animation set, or the
     * chosen variant is null. The staff variants are used only when a StaffItem is in the main
     * hand.
     */
    private static void playSpellAnimation(LivingEntity caster, AbstractSpell spell) {
        // Casters without an Epic Fight patch cast normally with no animation.
        var patch = EpicFightCapabilities.getEntityPatch(caster, LivingEntityPatch.class);
        if (patch == null) return;

        // Spells with no entry in the loader are left unanimated.
        SpellAnimationLoader.AnimationSet animSet = SpellAnimationLoader.getAnimations(spell.getSpellName());
        if (animSet == null) return;

        // A staff in the main hand selects the right-hand staff variants of each animation.
        boolean staffMainHand = caster.m_6844_(EquipmentSlot.MAINHAND).m_41720_() instanceof StaffItem;
        AnimationManager.AnimationAccessor<StaticAnimation> animation;

        CastType castType = spell.getCastType();
        // CONTINUOUS and LONG casts have their own animations. Every other cast type uses the
        // plain cast one.
        if (castType == CastType.CONTINUOUS) {
            animation = staffMainHand ? animSet.staffContinuousRight() : animSet.continuous();
        } else if (castType == CastType.LONG) {
            animation = staffMainHand ? animSet.staffChantRight() : animSet.chant();
        } else {
            animation = staffMainHand ? animSet.staffCastRight() : animSet.cast();
        }

        // An animation set may lack a variant. In that case nothing is played.
        if (animation != null) {
            patch.playAnimationSynchronized(animation, 0.0f);
        }
    }
}
