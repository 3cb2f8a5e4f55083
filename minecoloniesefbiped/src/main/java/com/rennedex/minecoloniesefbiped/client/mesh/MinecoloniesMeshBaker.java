/*
 * Turns a vanilla humanoid model into an Epic Fight humanoid mesh and checks that the result has
 * the six limb and body parts. bake runs the vanilla armor transformer, then adds a "torso" alias
 * for a "body" part, then checks each required name. aliasPart and requirePart both read the same
 * private "parts" map of StaticMesh by reflection. The alias has to run before the torso check, so
 * a mesh that only names its body "body" still passes.
 */
package com.rennedex.minecoloniesefbiped.client.mesh;

import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;

import yesman.epicfight.api.client.model.MeshPart;
import yesman.epicfight.api.client.model.SkinnedMesh;
import yesman.epicfight.api.client.model.StaticMesh;
import yesman.epicfight.api.client.model.transformer.HumanoidModelBaker;
import yesman.epicfight.client.mesh.HumanoidMesh;

public final class MinecoloniesMeshBaker {
    private MinecoloniesMeshBaker() {
    }

    public static HumanoidMesh bake(HumanoidModel<?> model, String debugKey) {
        SkinnedMesh bakedMesh = HumanoidModelBaker.VANILLA_TRANSFORMER.transformArmorModel(model);
        aliasPart(bakedMesh, "body", "torso");
        requirePart(bakedMesh, "head", debugKey);
        requirePart(bakedMesh, "torso", debugKey);
        requirePart(bakedMesh, "leftArm", debugKey);
        requirePart(bakedMesh, "rightArm", debugKey);
        requirePart(bakedMesh, "leftLeg", debugKey);
        requirePart(bakedMesh, "rightLeg", debugKey);
        // Only the skinned mesh is passed on; the other three constructor arguments are null.
        return new HumanoidMesh(null, null, bakedMesh, null);
    }

    // Exposes an existing mesh part under a second name via the private parts map.
    @SuppressWarnings("unchecked")
    private static void aliasPart(SkinnedMesh mesh, String from, String to) {
        try {
            // A missing field or denied access turns into an IllegalStateException that names both
            // part names.
            Field partsField = StaticMesh.class.getDeclaredField("parts");
            partsField.setAccessible(true);
            Map<String, MeshPart> parts = (Map<String, MeshPart>) partsField.get(mesh);
            // An existing "to" entry is never overwritten. If "from" is absent the map is left as
            // is, and the later torso check then fails.
            if (parts.containsKey(from) && !parts.containsKey(to)) {
                parts.put(to, parts.get(from));
            }
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Failed to normalize runtime mesh part " + from + " -> " + to, exception);
        }
    }

    @SuppressWarnings("unchecked")
    private static void requirePart(SkinnedMesh mesh, String partName, String debugKey) {
        try {
            Field partsField = StaticMesh.class.getDeclaredField("parts");
            partsField.setAccessible(true);
            Map<String, MeshPart> parts = (Map<String, MeshPart>) partsField.get(mesh);
            if (!parts.containsKey(partName)) {
                // IllegalStateException is not a ReflectiveOperationException, so it passes the
                // catch below unwrapped and reaches the caller of bake.
                throw new IllegalStateException("Mesh '" + debugKey + "' is missing required part: " + partName);
            }
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Failed to validate runtime mesh part " + partName + " for " + debugKey, exception);
        }
    }
}
