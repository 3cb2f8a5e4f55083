// Stand-in for MineColonies' ModelMummy raider model.
package com.minecolonies.core.client.model.raiders;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.PathfinderMob;

public class ModelMummy extends HumanoidModel<PathfinderMob> {
    public ModelMummy(ModelPart root) {
        super(root);
    }
}
