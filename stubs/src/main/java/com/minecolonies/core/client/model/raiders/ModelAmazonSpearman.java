// Stand-in for MineColonies' ModelAmazonSpearman raider model.
package com.minecolonies.core.client.model.raiders;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.PathfinderMob;

public class ModelAmazonSpearman extends HumanoidModel<PathfinderMob> {
    public ModelAmazonSpearman(ModelPart root) {
        super(root);
    }
}
