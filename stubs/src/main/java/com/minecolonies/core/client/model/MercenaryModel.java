// Stand-in for MineColonies' mercenary model.
package com.minecolonies.core.client.model;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.PathfinderMob;

public class MercenaryModel extends HumanoidModel<PathfinderMob> {
    public MercenaryModel(ModelPart root) {
        super(root);
    }
}
