// Stand-in for MineColonies' building: its racks as an item handler.
package com.minecolonies.api.colony.buildings;

import net.minecraft.core.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

public class IBuilding {
    private final ItemStackHandler racks;

    public IBuilding(int rackSlots) {
        this.racks = new ItemStackHandler(rackSlots);
    }

    public ItemStackHandler getRacks() {
        return racks;
    }

    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        return capability == ForgeCapabilities.ITEM_HANDLER ? LazyOptional.of((T) racks) : LazyOptional.empty();
    }
}
