// Stand-in for MineColonies' ModelArcherNorsemen raider model.
package com.minecolonies.core.client.model.raiders;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.PathfinderMob;

public class ModelArcherNorsemen extends HumanoidModel<PathfinderMob> {
    public ModelArcherNorsemen(ModelPart root) {
        super(root);
    }
}
