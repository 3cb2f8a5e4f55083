/*
 * Hooks Mob.setItemSlot so that main-hand and off-hand changes on any mob are forwarded to
 * EpicFightEquipmentSync. Armour slots are ignored.
 */
package com.rennedex.minecoloniesefbiped.mixin;

import com.rennedex.minecoloniesefbiped.common.combat.EpicFightEquipmentSync;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Mob.class)
public abstract class MinecoloniesMobHeldItemMixin {
    /**
     * Running at TAIL means the stack is already stored in the slot when the sync runs.
     */
    @Inject(method = "setItemSlot", at = @At("TAIL"))
    private void minecoloniesefbiped$syncHeldItemsWithEpicFight(EquipmentSlot equipmentSlot, ItemStack stack, CallbackInfo ci) {
        if (equipmentSlot == EquipmentSlot.MAINHAND) {
            // The double cast through Object is needed because the mixin class is not declared as
            // a Mob, though at runtime this is the Mob instance.
            EpicFightEquipmentSync.syncMainHand((Mob) (Object) this);
        } else if (equipmentSlot == EquipmentSlot.OFFHAND) {
            EpicFightEquipmentSync.syncOffHand((Mob) (Object) this);
        }
    }
}
