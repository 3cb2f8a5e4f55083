package com.rennedex.minecoloniesefbiped.mixin;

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
 * Hooks IronsSpellsNativeAdapter spell casting on the server side and plays
 * the matching Epic Fight animation from efiscompat's SpellAnimationLoader
 * on the caster's entity patch. The original cast itself is not cancelled.
 */
@Pseudo
@Mixin(targets = "com.example.minecoloniesmages.integration.IronsSpellsNativeAdapter", remap = false)
public abstract class MinecoloniesNativeAdapterMixin {

    @Inject(method = "tryCastSpellNatively", at = @At("HEAD"), remap = false, require = 0)
    private static void onTryCastSpellNatively(
            Level level,
            LivingEntity caster,
            String spellId,
            int spellTier,
            CallbackInfoReturnable<Boolean> cir) {

        // Animations start only on the server. The synchronized play below sends them to clients.
        if (level.f_46443_) return;

        // Casters without an Epic Fight patch cast normally with no animation.
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(caster, LivingEntityPatch.class);
        if (patch == null) return;

        AbstractSpell spell = SpellRegistry.getSpell(spellId);
        if (spell == null) return;

        // Spells with no entry in the loader are left unanimated.
        SpellAnimationLoader.AnimationSet animSet = SpellAnimationLoader.getAnimations(spell.getSpellName());
        if (animSet == null) return;

        // A staff in the main hand selects the right-hand staff variants of each animation.
        boolean staffMainHand = caster.m_6844_(EquipmentSlot.MAINHAND).m_41720_() instanceof StaffItem;

        CastType castType = spell.getCastType();
        AnimationManager.AnimationAccessor<StaticAnimation> animation;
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
            patch.playAnimationSynchronized(animation, 0.0F);
        }
    }
}
