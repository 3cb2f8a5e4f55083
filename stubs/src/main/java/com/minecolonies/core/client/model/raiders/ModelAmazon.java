// Stand-in for MineColonies' ModelAmazon raider model.
package com.minecolonies.core.client.model.raiders;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.PathfinderMob;

public class ModelAmazon extends HumanoidModel<PathfinderMob> {
    public ModelAmazon(ModelPart root) {
        super(root);
    }
}
