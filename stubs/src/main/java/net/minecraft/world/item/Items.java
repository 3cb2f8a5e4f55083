// Stand-in for Minecraft's Items: the few vanilla items the host and the example use.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public final class Items {
    public static final Item f_41852_ = new Item();
    public static final Item STICK = new Item();
    public static final Item IRON_SWORD = new SwordItem();
    public static final Item SHIELD = new ShieldItem();
    public static final Item BOW = new ProjectileWeaponItem(UseAnim.BOW);
    public static final Item IRON_HELMET = new ArmorItem(EquipmentSlot.HEAD);
    public static final Item IRON_CHESTPLATE = new ArmorItem(EquipmentSlot.CHEST);
    public static final Item IRON_LEGGINGS = new ArmorItem(EquipmentSlot.LEGS);

    private Items() {
    }
}
