// Stand-in for MineColonies' ModelChiefNorsemen raider model.
package com.minecolonies.core.client.model.raiders;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.PathfinderMob;

public class ModelChiefNorsemen extends HumanoidModel<PathfinderMob> {
    public ModelChiefNorsemen(ModelPart root) {
        super(root);
    }
}
