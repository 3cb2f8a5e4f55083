// Stand-in for Epic Fight's capabilities: entity patches from the collected factories, item capabilities from the item.
package yesman.epicfight.world.capabilities;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SwordItem;

import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.CapabilityItem.WeaponCategories;
import yesman.epicfight.world.item.WeaponItem;

public final class EpicFightCapabilities {
    public static final Map<EntityType<?>, Function<Entity, Supplier<EntityPatch<?>>>> PATCH_FACTORIES = new HashMap<>();
    private static final Map<Entity, EntityPatch<?>> PATCHES = Collections.synchronizedMap(new WeakHashMap<>());

    private EpicFightCapabilities() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static EntityPatch<?> attach(Entity entity) {
        Function<Entity, Supplier<EntityPatch<?>>> factory = PATCH_FACTORIES.get(entity.m_6095_());
        if (factory == null) {
            return null;
        }
        EntityPatch patch = factory.apply(entity).get();
        patch.onConstructed(entity);
        PATCHES.put(entity, patch);
        return patch;
    }

    /**
     * Finds only patches stored by attach, while Epic Fight reads the patch from the entity's
     * capability, so an entity never passed to attach gives null in this stub.
     */
    public static <T extends EntityPatch<?>> T getEntityPatch(Entity entity, Class<T> type) {
        EntityPatch<?> patch = PATCHES.get(entity);
        return type.isInstance(patch) ? type.cast(patch) : null;
    }

    public static CapabilityItem getItemStackCapability(ItemStack stack) {
        if (stack.m_41720_() instanceof WeaponItem weapon) {
            return new CapabilityItem(weapon.getCategory(), !weapon.isTwoHanded());
        } else if (stack.m_41720_() instanceof SwordItem) {
            return new CapabilityItem(WeaponCategories.SWORD, true);
        } else if (stack.m_41720_() instanceof ShieldItem) {
            return new CapabilityItem(WeaponCategories.SHIELD, true);
        } else if (stack.m_41720_() instanceof ProjectileWeaponItem) {
            return new CapabilityItem(WeaponCategories.RANGED, false);
        }
        return CapabilityItem.EMPTY;
    }
}
