// Stand-in for Epic Fight's items: a few weapons of its own categories.
package yesman.epicfight.world.item;

import yesman.epicfight.world.capabilities.item.CapabilityItem.WeaponCategories;

public final class EpicFightItems {
    public static final WeaponItem IRON_LONGSWORD = new WeaponItem(WeaponCategories.LONGSWORD, true);
    public static final WeaponItem IRON_DAGGER = new WeaponItem(WeaponCategories.DAGGER, false);

    private EpicFightItems() {
    }
}
