// Stand-in for Epic Fight's armour layer: draws nothing, keeps the armour it found on the entity.
package yesman.epicfight.client.renderer.patched.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class WearableItemLayer<E extends LivingEntity, T extends LivingEntityPatch<E>, M extends HumanoidModel<E>, AM extends HumanoidMesh> {
    private final Map<EquipmentSlot, ItemStack> drawnArmor = new EnumMap<>(EquipmentSlot.class);

    /**
     * Ignores all three arguments, while Epic Fight's layer uses the mesh it is given to draw the
     * armour.
     */
    public WearableItemLayer(AssetAccessor<AM> mesh, boolean firstPersonModel, ModelManager modelManager) {
    }

    public void renderLayer(T entitypatch, E entityliving, HumanoidArmorLayer<E, M, M> vanillaLayer, PoseStack poseStack, MultiBufferSource buf, int packedLight, OpenMatrix4f[] poses, float bob, float yRot, float xRot, float partialTicks) {
        drawnArmor.clear();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = entityliving.m_6844_(slot);
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR && !stack.m_41619_()) {
                drawnArmor.put(slot, stack.m_41777_());
            }
        }
        if (poses == null) {
            throw new IllegalStateException("no armature poses to draw the armour with");
        }
    }

    public Map<EquipmentSlot, ItemStack> drawnArmor() {
        return drawnArmor;
    }
}
