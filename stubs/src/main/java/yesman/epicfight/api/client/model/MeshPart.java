// Stand-in for Epic Fight's MeshPart: a part's size in cubes and its hidden flag.
package yesman.epicfight.api.client.model;

public class MeshPart {
    private final int cubes;
    private boolean hidden;

    public MeshPart(int cubes) {
        this.cubes = cubes;
    }

    public int cubes() {
        return cubes;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }
}
