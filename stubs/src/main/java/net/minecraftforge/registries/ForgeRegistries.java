// Stand-in for Forge's ForgeRegistries.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final ForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>(ResourceLocation.m_135820_("minecraft:pig"));
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>(ResourceLocation.m_135820_("minecraft:air"));

    private ForgeRegistries() {
    }
}
