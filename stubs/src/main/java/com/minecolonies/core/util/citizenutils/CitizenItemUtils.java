// Stand-in for MineColonies' CitizenItemUtils.
package com.minecolonies.core.util.citizenutils;

import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.api.inventory.InventoryCitizen;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;

public final class CitizenItemUtils {
    private CitizenItemUtils() {
    }

    public static void setHeldItem(AbstractEntityCitizen citizen, InteractionHand hand, int slot) {
        InventoryCitizen inventory = citizen.getCitizenData().getInventory();
        inventory.setHeldItem(hand, slot);
        citizen.putItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, inventory.getStackInSlot(slot));
    }
}
