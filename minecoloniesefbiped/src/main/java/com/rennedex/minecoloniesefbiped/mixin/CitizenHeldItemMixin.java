/*
 * Runs after CitizenItemUtils.setHeldItem and forwards the citizen to the EpicFightEquipmentSync
 * routine for the hand that was set. The slot index is received but never read here.
 */
package com.rennedex.minecoloniesefbiped.mixin;

import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.core.util.citizenutils.CitizenItemUtils;
import com.rennedex.minecoloniesefbiped.common.combat.EpicFightEquipmentSync;

import net.minecraft.world.InteractionHand;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks MineColonies' {@code CitizenItemUtils.setHeldItem} so that the
 * Epic Fight equipment state is synced with the hand that was just set.
 */
@Mixin(CitizenItemUtils.class)
public class CitizenHeldItemMixin {

    /**
     * TAIL runs this after setHeldItem has finished, so the item is already in the hand when the
     * sync runs. The parameters mirror the target's citizen, hand and slot, followed by
     * CallbackInfo.
     */
    @Inject(method = "setHeldItem", at = @At("TAIL"), remap = false)
    private static void minecoloniesefbiped$onSetHeldItem(
            AbstractEntityCitizen citizen,
            InteractionHand hand,
            int slot,
            CallbackInfo ci) {
        // Each hand maps to its own sync routine, and any other value, such as null, triggers no
        // sync.
        if (hand == InteractionHand.MAIN_HAND) {
            EpicFightEquipmentSync.syncMainHand(citizen);
        } else if (hand == InteractionHand.OFF_HAND) {
            EpicFightEquipmentSync.syncOffHand(citizen);
        }
    }
}
