// Stand-in for MineColonies' InventoryUtils.
package com.minecolonies.api.util;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

public final class InventoryUtils {
    private InventoryUtils() {
    }

    public static boolean transferItemStackIntoNextFreeSlotInItemHandler(IItemHandler source, int sourceIndex, IItemHandler target) {
        ItemStack stack = source.extractItem(sourceIndex, Integer.MAX_VALUE, true);
        for (int slot = 0; slot < target.getSlots() && !stack.m_41619_(); slot++) {
            if (target.insertItem(slot, stack, true).m_41619_()) {
                target.insertItem(slot, source.extractItem(sourceIndex, Integer.MAX_VALUE, false), false);
                return true;
            }
        }
        return false;
    }
}
