// Stand-in for Epic Fight's RenderEngine: patched renderer providers, and renderers built from them once.
package yesman.epicfight.client.events.engine;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.IEventBus;

import yesman.epicfight.api.client.forgeevent.PatchedRenderersEvent;
import yesman.epicfight.client.renderer.patched.entity.PatchedEntityRenderer;

public class RenderEngine {
    private final Map<EntityType<?>, Function<EntityType<?>, PatchedEntityRenderer>> entityRendererProvider = new HashMap<>();
    private final Map<EntityType<?>, PatchedEntityRenderer> entityRendererCache = new HashMap<>();

    /**
     * The provider map starts empty in this stub, whereas Epic Fight's engine adds its own
     * vanilla-mob renderers before posting the Add event.
     */
    public void registerRenderer(IEventBus modBus, EntityRendererProvider.Context context) {
        modBus.post(new PatchedRenderersEvent.Add(entityRendererProvider, context));
    }

    public PatchedEntityRenderer getEntityRenderer(Entity entity) {
        return getEntityRenderer(entity.m_6095_());
    }

    public PatchedEntityRenderer getEntityRenderer(EntityType<?> type) {
        PatchedEntityRenderer renderer = entityRendererCache.get(type);
        if (renderer == null && entityRendererProvider.containsKey(type)) {
            renderer = entityRendererProvider.get(type).apply(type);
            entityRendererCache.put(type, renderer);
        }
        return renderer;
    }
}
