// Stand-in for Minecraft's EntityRendererProvider and its Context: bakes the model layers it knows.
package net.minecraft.client.renderer.entity;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.resources.model.ModelManager;

public interface EntityRendererProvider {
    final class Context {
        private final Map<ModelLayerLocation, Supplier<ModelPart>> layers;
        /**
         * This gives each context its own empty ModelManager, whereas Minecraft's context hands
         * out the client's shared one.
         */
        private final ModelManager modelManager = new ModelManager();

        public Context(Map<ModelLayerLocation, Supplier<ModelPart>> layers) {
            this.layers = layers;
        }

        public ModelPart m_174023_(ModelLayerLocation layer) {
            Supplier<ModelPart> definition = layers.get(layer);
            if (definition == null) {
                throw new IllegalArgumentException("No model for layer " + layer);
            }
            return definition.get();
        }

        public ModelManager m_266367_() {
            return modelManager;
        }
    }
}
