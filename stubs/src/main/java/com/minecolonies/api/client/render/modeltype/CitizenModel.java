// Stand-in for MineColonies' CitizenModel.
package com.minecolonies.api.client.render.modeltype;

import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;

public class CitizenModel<T extends AbstractEntityCitizen> extends HumanoidModel<T> {
    public CitizenModel(ModelPart root) {
        super(root);
    }
}
