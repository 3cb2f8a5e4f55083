// Stand-in for MineColonies' citizen data: inventory, work building and job.
package com.minecolonies.api.colony;

import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.jobs.IJob;
import com.minecolonies.api.inventory.InventoryCitizen;

public class ICitizenData {
    private final InventoryCitizen inventory;
    private final IBuilding workBuilding;
    private final IJob job;

    public ICitizenData(InventoryCitizen inventory, IBuilding workBuilding, IJob job) {
        this.inventory = inventory;
        this.workBuilding = workBuilding;
        this.job = job;
    }

    public InventoryCitizen getInventory() {
        return inventory;
    }

    public IBuilding getWorkBuilding() {
        return workBuilding;
    }

    public IJob getJob() {
        return job;
    }
}
