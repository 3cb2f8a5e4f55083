// Stand-in for Minecraft's ModelPart: a number of cubes, named children and a visibility flag.
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

public final class ModelPart {
    public boolean f_104207_ = true;
    private final int cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(int cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public Stream<ModelPart> m_171331_() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::m_171331_));
    }

    /**
     * visibleCubes is not in Minecraft's ModelPart, and cubes here is only a count, not a list of
     * cubes.
     */
    public int visibleCubes() {
        return f_104207_ ? cubes + children.values().stream().mapToInt(ModelPart::visibleCubes).sum() : 0;
    }
}
