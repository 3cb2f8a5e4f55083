// Stand-in for MineColonies' citizen model type: a male and a female model.
package com.minecolonies.api.client.render.modeltype;

import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;

public class IModelType {
    private final CitizenModel<AbstractEntityCitizen> maleModel;
    private final CitizenModel<AbstractEntityCitizen> femaleModel;

    public IModelType(CitizenModel<AbstractEntityCitizen> maleModel, CitizenModel<AbstractEntityCitizen> femaleModel) {
        this.maleModel = maleModel;
        this.femaleModel = femaleModel;
    }

    public CitizenModel<AbstractEntityCitizen> getMaleModel() {
        return maleModel;
    }

    public CitizenModel<AbstractEntityCitizen> getFemaleModel() {
        return femaleModel;
    }
}
