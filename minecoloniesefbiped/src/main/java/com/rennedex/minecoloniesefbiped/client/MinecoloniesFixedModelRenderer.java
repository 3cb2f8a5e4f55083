/*
 * Renders a mob with one mesh chosen when the renderer is registered, the same for every entity it
 * draws. The accessor from the constructor is the base mesh passed to super, the mesh for the
 * wearable layer, and the value getMeshProvider returns each time. debugKey only labels the log
 * output.
 */
package com.rennedex.minecoloniesefbiped.client;

import com.rennedex.minecoloniesefbiped.debug.EFBipedDebug;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;

import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.patched.entity.PHumanoidRenderer;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;

public class MinecoloniesFixedModelRenderer extends PHumanoidRenderer<PathfinderMob, HumanoidMobPatch<PathfinderMob>, HumanoidModel<PathfinderMob>, LivingEntityRenderer<PathfinderMob, HumanoidModel<PathfinderMob>>, HumanoidMesh> {
    private final AssetAccessor<HumanoidMesh> accessor;
    private final String debugKey;

    public MinecoloniesFixedModelRenderer(EntityRendererProvider.Context context, EntityType<?> entityType, AssetAccessor<HumanoidMesh> accessor, String debugKey) {
        super(accessor, context, entityType);
        this.accessor = accessor;
        this.debugKey = debugKey;
        // Registered against HumanoidArmorLayer.class with the same accessor, so armor is fitted
        // to the fixed mesh, not to BIPED.
        addPatchedLayerAlways(HumanoidArmorLayer.class, new MinecoloniesWearableItemLayer(accessor, false, context.m_266367_()));
    }

    /**
     * No per-entity choice: it logs and returns the accessor fixed at construction.
     */
    @Override
    public AssetAccessor<HumanoidMesh> getMeshProvider(HumanoidMobPatch<PathfinderMob> entitypatch) {
        EFBipedDebug.logResolvedMesh(entitypatch.getOriginal(), this, this.debugKey);
        return this.accessor;
    }
}
