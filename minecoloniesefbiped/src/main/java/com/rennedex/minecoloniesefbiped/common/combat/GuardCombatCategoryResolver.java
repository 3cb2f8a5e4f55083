/*
 * Finds the inventory slot whose item's Epic Fight weapon category ranks highest in a priority
 * list, where the rank is the category's index and lower is better. findBestSlot serves the main
 * hand, with no slot excluded, and the citizen's offhand, with the main hand slot excluded.
 * findBestOffhandSlotInHandler scans any IItemHandler the same way, and categoryOf maps a stack to
 * a category or null.
 */
package com.rennedex.minecoloniesefbiped.common.combat;

import com.minecolonies.api.inventory.InventoryCitizen;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.items.IItemHandler;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.WeaponCategory;

/**
 * Resolves inventory slots to the highest-priority match in a per-job {@link WeaponCategory}
 * priority list. Uses {@link CapabilityItem#getWeaponCategory()} to map items to categories.
 */
final class GuardCombatCategoryResolver {
    private GuardCombatCategoryResolver() {
    }

    static int findBestMainhandSlot(InventoryCitizen inventory, List<WeaponCategory> priorities) {
        // -1 never equals a slot index, so no slot is excluded.
        return findBestSlot(inventory, priorities, -1);
    }

    static int findBestOffhandSlot(InventoryCitizen inventory, List<WeaponCategory> priorities, int excludedSlot) {
        return findBestSlot(inventory, priorities, excludedSlot);
    }

    static int findBestOffhandSlotInHandler(IItemHandler handler, List<WeaponCategory> priorities) {
        int bestSlot = -1;
        int bestPriority = Integer.MAX_VALUE;
        // Works like findBestSlot with no excluded slot, and is used for a building's item
        // handler.
        for (int slot = 0; slot < handler.getSlots(); slot++) {
            WeaponCategory category = categoryOf(handler.getStackInSlot(slot));
            if (category == null) {
                continue;
            }
            int priority = priorities.indexOf(category);
            // Because the comparison is a strict <, the lowest-numbered slot wins among equal
            // ranks, and categories not in the list give -1 and are skipped. For example, with
            // priorities [A, B], B in slot 2 and A in slot 5, the result is 5.
            if (priority >= 0 && priority < bestPriority) {
                bestPriority = priority;
                bestSlot = slot;
            }
        }
        return bestSlot;
    }

    private static int findBestSlot(InventoryCitizen inventory, List<WeaponCategory> priorities, int excludedSlot) {
        // The result stays -1 when no slot holds a listed category, which includes every case
        // where the priority list is empty.
        int bestSlot = -1;
        int bestPriority = Integer.MAX_VALUE;
        for (int slot = 0; slot < inventory.getSlots(); slot++) {
            if (slot == excludedSlot) {
                continue;
            }
            WeaponCategory category = categoryOf(inventory.getStackInSlot(slot));
            if (category == null) {
                continue;
            }
            int priority = priorities.indexOf(category);
            if (priority >= 0 && priority < bestPriority) {
                bestPriority = priority;
                bestSlot = slot;
            }
        }
        return bestSlot;
    }

    /**
     * @return category, or {@code null} when the stack is empty or has no Epic Fight capability.
     */
    @Nullable
    static WeaponCategory categoryOf(ItemStack stack) {
        // A stack for which m_41619_ holds, or one matching Items.f_41852_, returns null before
        // the capability is looked up.
        if (stack.m_41619_() || stack.m_150930_(Items.f_41852_)) {
            return null;
        }

        CapabilityItem cap = EpicFightCapabilities.getItemStackCapability(stack);
        // An item whose capability is CapabilityItem.EMPTY gets no category, so it never matches
        // any list entry, NOT_WEAPON included.
        if (cap == CapabilityItem.EMPTY) {
            return null;
        }
        return cap.getWeaponCategory();
    }
}
