// Stand-in for Epic Fight's Armature.
package yesman.epicfight.api.model;

public class Armature {
    private final String name;

    public Armature(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
