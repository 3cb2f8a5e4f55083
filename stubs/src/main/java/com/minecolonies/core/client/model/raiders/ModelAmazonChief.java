// Stand-in for MineColonies' ModelAmazonChief raider model.
package com.minecolonies.core.client.model.raiders;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.PathfinderMob;

public class ModelAmazonChief extends HumanoidModel<PathfinderMob> {
    public ModelAmazonChief(ModelPart root) {
        super(root);
    }
}
