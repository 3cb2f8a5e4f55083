// Stand-in for Epic Fight's weapon items: each carries its weapon category.
package yesman.epicfight.world.item;

import net.minecraft.world.item.Item;

import yesman.epicfight.world.capabilities.item.WeaponCategory;

public class WeaponItem extends Item {
    private final WeaponCategory category;
    private final boolean twoHanded;

    public WeaponItem(WeaponCategory category, boolean twoHanded) {
        this.category = category;
        this.twoHanded = twoHanded;
    }

    public WeaponCategory getCategory() {
        return category;
    }

    public boolean isTwoHanded() {
        return twoHanded;
    }
}
