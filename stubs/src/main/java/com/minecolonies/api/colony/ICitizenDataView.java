// Stand-in for MineColonies' client-side citizen data view: display armour and custom texture.
package com.minecolonies.api.colony;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class ICitizenDataView {
    private final Map<EquipmentSlot, ItemStack> displayArmor = new EnumMap<>(EquipmentSlot.class);
    private ResourceLocation customTexture;

    public ItemStack getDisplayArmor(EquipmentSlot slot) {
        return displayArmor.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void setDisplayArmor(EquipmentSlot slot, ItemStack stack) {
        displayArmor.put(slot, stack);
    }

    public ResourceLocation getCustomTexture() {
        return customTexture;
    }

    public void setCustomTexture(ResourceLocation customTexture) {
        this.customTexture = customTexture;
    }
}
