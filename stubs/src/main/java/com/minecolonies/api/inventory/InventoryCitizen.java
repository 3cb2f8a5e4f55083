// Stand-in for MineColonies' citizen inventory: slots and the held slot of each hand.
package com.minecolonies.api.inventory;

import net.minecraft.world.InteractionHand;
import net.minecraftforge.items.ItemStackHandler;

public class InventoryCitizen extends ItemStackHandler {
    private int mainHandSlot = -1;
    private int offHandSlot = -1;

    public InventoryCitizen(int size) {
        super(size);
    }

    public int getHeldItemSlot(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHandSlot : offHandSlot;
    }

    public void setHeldItem(InteractionHand hand, int slot) {
        if (hand == InteractionHand.MAIN_HAND) {
            mainHandSlot = slot;
        } else {
            offHandSlot = slot;
        }
    }
}
