// Stand-in for Minecraft's ProjectileWeaponItem, the base of bows and crossbows.
package net.minecraft.world.item;

public class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(UseAnim useAnimation) {
        super(useAnimation);
    }
}
