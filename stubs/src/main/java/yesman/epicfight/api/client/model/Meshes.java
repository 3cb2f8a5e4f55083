// Stand-in for Epic Fight's Meshes: the plain biped mesh.
package yesman.epicfight.api.client.model;

import java.util.LinkedHashMap;
import java.util.Map;

import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.client.mesh.HumanoidMesh;

public final class Meshes {
    private static final HumanoidMesh BIPED_MESH = biped();
    public static final AssetAccessor<HumanoidMesh> BIPED = () -> BIPED_MESH;

    private Meshes() {
    }

    /**
     * Every part here is built with one cube and no geometry, unlike Epic Fight, which loads the
     * biped mesh from its asset files.
     */
    private static HumanoidMesh biped() {
        Map<String, SkinnedMesh.SkinnedMeshPart> parts = new LinkedHashMap<>();
        for (String name : new String[] {"head", "hat", "torso", "jacket", "leftArm", "rightArm", "leftSleeve", "rightSleeve", "leftLeg", "rightLeg", "leftPants", "rightPants"}) {
            parts.put(name, new SkinnedMesh.SkinnedMeshPart(1));
        }
        return new HumanoidMesh(null, null, new SkinnedMesh(parts), null);
    }
}
