/*
 * Renders MineColonies citizens with Epic Fight's humanoid renderer, choosing the mesh for each
 * entity at render time. getMeshProvider asks MinecoloniesMeshResolver for a citizen's mesh and
 * falls back to Meshes.BIPED for anything else. prepareModel hides body parts of the mesh that
 * armor covers. For citizens, it checks display armor from the citizen data view first and then
 * the entity's own equipment. Armor itself is drawn by MinecoloniesWearableItemLayer, registered
 * in place of CitizenArmorLayer.
 */
package com.rennedex.minecoloniesefbiped.client;

import com.minecolonies.api.colony.ICitizenDataView;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.core.client.render.CitizenArmorLayer;
import com.rennedex.minecoloniesefbiped.client.mesh.MinecoloniesMeshResolver;
import com.rennedex.minecoloniesefbiped.debug.EFBipedDebug;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemStack;

import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.client.model.Meshes;
import yesman.epicfight.api.client.model.SkinnedMesh;
import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.patched.entity.PHumanoidRenderer;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;

public class MinecoloniesCitizenRenderer extends PHumanoidRenderer<PathfinderMob, HumanoidMobPatch<PathfinderMob>, HumanoidModel<PathfinderMob>, LivingEntityRenderer<PathfinderMob, HumanoidModel<PathfinderMob>>, HumanoidMesh> {
    /**
     * Kept because getMeshProvider must pass the context to resolveCitizenMesh on every call, long
     * after construction.
     */
    private final EntityRendererProvider.Context context;

    public MinecoloniesCitizenRenderer(EntityRendererProvider.Context context, EntityType<?> entityType) {
        super(Meshes.BIPED, context, entityType);
        this.context = context;
        MinecoloniesMeshResolver.ensureInitialized(context);
        // The wearable layer is registered against CitizenArmorLayer.class and always uses
        // Meshes.BIPED, whichever mesh getMeshProvider later picks for the body.
        addPatchedLayerAlways(CitizenArmorLayer.class, new MinecoloniesWearableItemLayer(Meshes.BIPED, false, context.m_266367_()));
    }

    /**
     * Called per entity patch, so a citizen's mesh is resolved on each call using the stored
     * context. The returned debugKey is logged alongside the entity and this renderer.
     */
    @Override
    public AssetAccessor<HumanoidMesh> getMeshProvider(HumanoidMobPatch<PathfinderMob> entitypatch) {
        LivingEntity original = entitypatch.getOriginal();
        if (original instanceof AbstractEntityCitizen citizen) {
            MinecoloniesMeshResolver.ResolvedMesh resolved = MinecoloniesMeshResolver.resolveCitizenMesh(this.context, citizen);
            EFBipedDebug.logResolvedMesh(original, this, resolved.debugKey());
            return resolved.accessor();
        } else {
            EFBipedDebug.logResolvedMesh(original, this, "fallback/biped/non_citizen");
            return Meshes.BIPED;
        }
    }

    /**
     * The hiding runs after super.prepareModel, so these hidden flags are the last ones set in
     * this call.
     */
    @Override
    protected void prepareModel(HumanoidMesh mesh, PathfinderMob entity, HumanoidMobPatch<PathfinderMob> entitypatch, LivingEntityRenderer<PathfinderMob, HumanoidModel<PathfinderMob>> renderer) {
        super.prepareModel(mesh, entity, entitypatch, renderer);

        // Non-citizens get a null view and are judged by their equipment alone.
        ICitizenDataView dataView = entity instanceof AbstractEntityCitizen citizen ? citizen.getCitizenDataView() : null;

        if (isSlotFilled(entity, dataView, EquipmentSlot.CHEST)) {
            hideParts(mesh.torso, mesh.jacket);
        }

        if (isSlotFilled(entity, dataView, EquipmentSlot.LEGS)) {
            hideParts(mesh.leftLeg, mesh.rightLeg, mesh.leftPants, mesh.rightPants);
        }
    }

    /**
     * A slot counts as filled if either source holds a non-empty stack. For example, a citizen
     * with empty display armor but an iron chestplate in its CHEST slot falls through to m_6844_
     * and still counts as filled. A null stack from either source counts as empty.
     */
    private static boolean isSlotFilled(PathfinderMob entity, ICitizenDataView dataView, EquipmentSlot slot) {
        if (dataView != null) {
            ItemStack displayArmor = dataView.getDisplayArmor(slot);
            if (displayArmor != null && !displayArmor.m_41619_()) {
                return true;
            }
        }

        ItemStack entityStack = entity.m_6844_(slot);
        return entityStack != null && !entityStack.m_41619_();
    }

    /**
     * Null parts are skipped, so a mesh lacking a jacket or pants part does not fail here.
     */
    private static void hideParts(SkinnedMesh.SkinnedMeshPart... parts) {
        for (SkinnedMesh.SkinnedMeshPart part : parts) {
            if (part != null) {
                part.setHidden(true);
            }
        }
    }
}
