/*
 * Draws worn armor on Epic Fight meshes for MineColonies mobs. For citizens, it shows the
 * citizen's display armor instead of the items actually equipped. If there is no citizen data
 * view, it defers straight to WearableItemLayer. Otherwise it saves each armor slot and writes the
 * display stack where one is set. It then renders through the parent layer and, in a finally
 * block, writes every saved stack back so the entity's own equipment is unchanged afterwards.
 */
package com.rennedex.minecoloniesefbiped.client;

import com.minecolonies.api.colony.ICitizenDataView;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemStack;

import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.patched.layer.WearableItemLayer;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;

public class MinecoloniesWearableItemLayer extends WearableItemLayer<PathfinderMob, HumanoidMobPatch<PathfinderMob>, HumanoidModel<PathfinderMob>, HumanoidMesh> {
    public MinecoloniesWearableItemLayer(AssetAccessor<HumanoidMesh> meshProvider, boolean firstPersonModel, ModelManager modelManager) {
        super(meshProvider, firstPersonModel, modelManager);
    }

    @Override
    public void renderLayer(HumanoidMobPatch<PathfinderMob> entitypatch, PathfinderMob entityliving, HumanoidArmorLayer<PathfinderMob, HumanoidModel<PathfinderMob>, HumanoidModel<PathfinderMob>> vanillaLayer, PoseStack poseStack, MultiBufferSource buf, int packedLight, OpenMatrix4f[] poses, float bob, float yRot, float xRot, float partialTicks) {
        ICitizenDataView dataView = entityliving instanceof AbstractEntityCitizen citizen ? citizen.getCitizenDataView() : null;

        // Non-citizens, and citizens whose data view is null, render their real equipment with no
        // slot changes.
        if (dataView == null) {
            super.renderLayer(entitypatch, entityliving, vanillaLayer, poseStack, buf, packedLight, poses, bob, yRot, xRot, partialTicks);
            return;
        }

        // Temporarily swap in the citizen's display armor for rendering, then restore the real equipment.
        Map<EquipmentSlot, ItemStack> originalSlots = new EnumMap<>(EquipmentSlot.class);

        // The try opens before the swap loop. If an exception occurs partway through, the finally
        // still restores every slot saved up to that point.
        try {
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                // Only slots whose m_20743_() is ARMOR are saved or changed; other slots are left
                // alone and never written back.
                if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                    ItemStack original = entityliving.m_6844_(slot);
                    originalSlots.put(slot, original.m_41777_());
                    ItemStack displayArmor = dataView.getDisplayArmor(slot);
                    // Empty or null display armor keeps the real item. For example, an empty
                    // display chest slot over a real iron chestplate makes desired equal to
                    // original.
                    ItemStack desired = displayArmor != null && !displayArmor.m_41619_() ? displayArmor : original;

                    // A slot is written only when ItemStack.m_150942_ is false for the pair or
                    // their m_41613_ counts differ. In the iron-chestplate case above, both checks
                    // match and nothing is written.
                    if (!ItemStack.m_150942_(original, desired) || original.m_41613_() != desired.m_41613_()) {
                        entityliving.m_8061_(slot, desired.m_41777_());
                    }
                }
            }

            super.renderLayer(entitypatch, entityliving, vanillaLayer, poseStack, buf, packedLight, poses, bob, yRot, xRot, partialTicks);
        } finally {
            // Every saved armor slot is written back, including slots the loop left unchanged, and
            // this runs even if super.renderLayer throws.
            for (Map.Entry<EquipmentSlot, ItemStack> entry : originalSlots.entrySet()) {
                entityliving.m_8061_(entry.getKey(), entry.getValue());
            }
        }
    }
}
