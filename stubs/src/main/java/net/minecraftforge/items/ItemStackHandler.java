// Stand-in for Forge's ItemStackHandler: a fixed row of slots.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    private final ItemStack[] stacks;

    public ItemStackHandler(int size) {
        stacks = new ItemStack[size];
        java.util.Arrays.fill(stacks, ItemStack.f_41583_);
    }

    @Override
    public int getSlots() {
        return stacks.length;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return stacks[slot];
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks[slot] = stack;
    }

    /**
     * Fills only an empty slot with the whole stack, where Forge's merges into a matching stack up
     * to the slot limit.
     */
    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (!stacks[slot].m_41619_()) {
            return stack;
        }
        if (!simulate) {
            stacks[slot] = stack;
        }
        return ItemStack.f_41583_;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack stack = stacks[slot];
        // An amount below the count gives empty, where Forge's splits the stack.
        if (stack.m_41619_() || amount < stack.m_41613_()) {
            return ItemStack.f_41583_;
        }
        if (!simulate) {
            stacks[slot] = ItemStack.f_41583_;
        }
        return stack;
    }
}
