// Stand-in for MineColonies' ModelShieldmaiden raider model.
package com.minecolonies.core.client.model.raiders;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.PathfinderMob;

public class ModelShieldmaiden extends HumanoidModel<PathfinderMob> {
    public ModelShieldmaiden(ModelPart root) {
        super(root);
    }
}
