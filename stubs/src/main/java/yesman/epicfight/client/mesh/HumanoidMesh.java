// Stand-in for Epic Fight's HumanoidMesh: a skinned mesh with its humanoid part fields.
package yesman.epicfight.client.mesh;

import yesman.epicfight.api.client.model.SkinnedMesh;

public class HumanoidMesh extends SkinnedMesh {
    public final SkinnedMeshPart torso;
    public final SkinnedMeshPart jacket;
    public final SkinnedMeshPart leftLeg;
    public final SkinnedMeshPart rightLeg;
    public final SkinnedMeshPart leftPants;
    public final SkinnedMeshPart rightPants;

    /**
     * This stub ignores arrayMap, partBuilders and properties and only takes parts from the
     * parent, while Epic Fight passes all four on.
     */
    public HumanoidMesh(Object arrayMap, Object partBuilders, SkinnedMesh parent, Object properties) {
        super(parent);
        this.torso = getPart("torso");
        this.jacket = getPart("jacket");
        this.leftLeg = getPart("leftLeg");
        this.rightLeg = getPart("rightLeg");
        this.leftPants = getPart("leftPants");
        this.rightPants = getPart("rightPants");
    }
}
