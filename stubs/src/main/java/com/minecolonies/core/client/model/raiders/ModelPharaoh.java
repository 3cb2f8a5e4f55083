// Stand-in for MineColonies' ModelPharaoh raider model.
package com.minecolonies.core.client.model.raiders;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.PathfinderMob;

public class ModelPharaoh extends HumanoidModel<PathfinderMob> {
    public ModelPharaoh(ModelPart root) {
        super(root);
    }
}
