// Stand-in for Epic Fight's PHumanoidRenderer: draws nothing, keeps the mesh and layers of its last call.
package yesman.epicfight.client.renderer.patched.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.patched.layer.WearableItemLayer;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class PHumanoidRenderer<E extends LivingEntity, T extends LivingEntityPatch<E>, M extends HumanoidModel<E>, R extends LivingEntityRenderer<E, M>, AM extends HumanoidMesh> extends PatchedEntityRenderer {
    private final AssetAccessor<AM> mesh;
    private final Map<Class<?>, WearableItemLayer<E, T, M, AM>> patchedLayers = new LinkedHashMap<>();
    private AM lastMesh;

    public PHumanoidRenderer(AssetAccessor<AM> mesh, EntityRendererProvider.Context context, EntityType<?> entityType) {
        this.mesh = mesh;
    }

    public AssetAccessor<AM> getMeshProvider(T entitypatch) {
        return mesh;
    }

    protected void prepareModel(AM mesh, E entity, T entitypatch, R renderer) {
        mesh.initialize();
    }

    public void addPatchedLayerAlways(Class<?> originalLayerClass, WearableItemLayer<E, T, M, AM> layer) {
        patchedLayers.put(originalLayerClass, layer);
    }

    public PHumanoidRenderer<E, T, M, R, AM> initLayerLast(EntityRendererProvider.Context context, EntityType<?> entityType) {
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void render(Entity entity, EntityPatch<?> entitypatch, EntityRenderer<?> renderer, float partialTicks) {
        // Draws nothing, unlike Epic Fight's renderer. It only readies the mesh and calls each
        // layer with a null buffer and model, an empty pose array, zero angles and a fixed light
        // value, and keeps the mesh for lastMesh.
        AM current = getMeshProvider((T) entitypatch).get();
        prepareModel(current, (E) entity, (T) entitypatch, (R) renderer);
        lastMesh = current;
        for (WearableItemLayer<E, T, M, AM> layer : patchedLayers.values()) {
            layer.renderLayer((T) entitypatch, (E) entity, null, new PoseStack(), null, 0xF000F0, new OpenMatrix4f[0], 0.0F, 0.0F, 0.0F, partialTicks);
        }
    }

    public AM lastMesh() {
        return lastMesh;
    }

    public Map<Class<?>, WearableItemLayer<E, T, M, AM>> patchedLayers() {
        return patchedLayers;
    }
}
