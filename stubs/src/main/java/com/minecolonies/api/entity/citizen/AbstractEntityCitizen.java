// Stand-in for MineColonies' AbstractEntityCitizen: citizen data, data view, model type and sex.
package com.minecolonies.api.entity.citizen;

import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.api.colony.ICitizenDataView;
import com.minecolonies.api.entity.ai.combat.threat.IThreatTableEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class AbstractEntityCitizen extends PathfinderMob implements IThreatTableEntity {
    private ICitizenData citizenData;
    private ICitizenDataView citizenDataView;
    private ResourceLocation modelType;
    private boolean female;

    protected AbstractEntityCitizen(EntityType<?> type, Level level) {
        super(type, level);
    }

    public ICitizenData getCitizenData() {
        return citizenData;
    }

    public void setCitizenData(ICitizenData citizenData) {
        this.citizenData = citizenData;
    }

    public ICitizenDataView getCitizenDataView() {
        return citizenDataView;
    }

    public void setCitizenDataView(ICitizenDataView citizenDataView) {
        this.citizenDataView = citizenDataView;
    }

    public ResourceLocation getModelType() {
        return modelType;
    }

    public boolean isFemale() {
        return female;
    }

    public void setModel(ResourceLocation modelType, boolean female) {
        this.modelType = modelType;
        this.female = female;
    }
}
