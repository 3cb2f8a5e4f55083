// Stand-in for Epic Fight's StaticMesh: named mesh parts.
package yesman.epicfight.api.client.model;

import java.util.Map;

public class StaticMesh<P extends MeshPart> {
    private final Map<String, P> parts;

    public StaticMesh(Map<String, P> parts) {
        this.parts = parts;
    }

    protected StaticMesh(StaticMesh<P> parent) {
        this.parts = parent.parts;
    }

    public P getPart(String name) {
        return parts.get(name);
    }

    public void initialize() {
        parts.values().forEach(part -> part.setHidden(false));
    }
}
