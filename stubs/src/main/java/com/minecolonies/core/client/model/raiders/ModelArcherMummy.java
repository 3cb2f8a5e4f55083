// Stand-in for MineColonies' ModelArcherMummy raider model.
package com.minecolonies.core.client.model.raiders;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.PathfinderMob;

public class ModelArcherMummy extends HumanoidModel<PathfinderMob> {
    public ModelArcherMummy(ModelPart root) {
        super(root);
    }
}
