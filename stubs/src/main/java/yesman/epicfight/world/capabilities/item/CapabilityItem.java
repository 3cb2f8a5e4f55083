// Stand-in for Epic Fight's CapabilityItem: an item's weapon category and whether it may go offhand.
package yesman.epicfight.world.capabilities.item;

public class CapabilityItem {
    public static final CapabilityItem EMPTY = new CapabilityItem(WeaponCategories.NOT_WEAPON, true);

    private final WeaponCategory category;
    private final boolean offhandable;

    public CapabilityItem(WeaponCategory category, boolean offhandable) {
        this.category = category;
        this.offhandable = offhandable;
    }

    public WeaponCategory getWeaponCategory() {
        return category;
    }

    public boolean canBePlacedOffhand() {
        return offhandable;
    }

    public enum WeaponCategories implements WeaponCategory {
        NOT_WEAPON, AXE, FIST, GREATSWORD, HOE, PICKAXE, SHOVEL, SWORD, UCHIGATANA, SPEAR, TACHI, TRIDENT, LONGSWORD, DAGGER, SHIELD, RANGED
    }
}
