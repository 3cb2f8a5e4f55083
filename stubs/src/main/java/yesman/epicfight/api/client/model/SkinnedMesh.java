// Stand-in for Epic Fight's SkinnedMesh.
package yesman.epicfight.api.client.model;

import java.util.Map;

public class SkinnedMesh extends StaticMesh<SkinnedMesh.SkinnedMeshPart> {
    public SkinnedMesh(Map<String, SkinnedMeshPart> parts) {
        super(parts);
    }

    protected SkinnedMesh(SkinnedMesh parent) {
        super(parent);
    }

    public static class SkinnedMeshPart extends MeshPart {
        public SkinnedMeshPart(int cubes) {
            super(cubes);
        }
    }
}
