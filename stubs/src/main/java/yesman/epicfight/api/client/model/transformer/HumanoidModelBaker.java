// Stand-in for Epic Fight's model baker: one mesh part per top part of a HumanoidModel that has visible cubes.
package yesman.epicfight.api.client.model.transformer;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;

import yesman.epicfight.api.client.model.SkinnedMesh;

public class HumanoidModelBaker {
    public static final HumanoidModelBaker VANILLA_TRANSFORMER = new HumanoidModelBaker();

    public SkinnedMesh transformArmorModel(HumanoidModel<?> model) {
        // Only the count of visible cubes is kept for each part, and parts with none are dropped,
        // whereas Epic Fight's baker builds vertex data from the cubes.
        Map<String, SkinnedMesh.SkinnedMeshPart> parts = new LinkedHashMap<>();
        bake(parts, "head", model.f_102808_);
        bake(parts, "hat", model.f_102809_);
        bake(parts, "body", model.f_102810_);
        bake(parts, "rightArm", model.f_102811_);
        bake(parts, "leftArm", model.f_102812_);
        bake(parts, "rightLeg", model.f_102813_);
        bake(parts, "leftLeg", model.f_102814_);
        return new SkinnedMesh(parts);
    }

    private static void bake(Map<String, SkinnedMesh.SkinnedMeshPart> parts, String name, ModelPart part) {
        int cubes = part.visibleCubes();
        if (cubes > 0) {
            parts.put(name, new SkinnedMesh.SkinnedMeshPart(cubes));
        }
    }
}
