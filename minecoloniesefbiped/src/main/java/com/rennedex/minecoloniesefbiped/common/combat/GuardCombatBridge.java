/*
 * Chooses a guard citizen's held items from its inventory by Epic Fight weapon category, following
 * the GuardJobConfig registered for the citizen's job, and tells callers when MineColonies melee
 * should be cancelled. The knight and ranger entry points both run trySelectMainhandWeapon. That
 * method resolves the config, picks the best main hand slot through GuardCombatCategoryResolver,
 * and then fills the offhand from the citizen's inventory or from the work building's item
 * handler. The result has three values: null when the citizen, its inventory or its config is out
 * of scope, false when no item matches and the main hand was cleared, and true when a slot was
 * selected.
 */
package com.rennedex.minecoloniesefbiped.common.combat;

import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.api.inventory.InventoryCitizen;
import com.minecolonies.api.util.InventoryUtils;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import com.minecolonies.core.util.citizenutils.CitizenItemUtils;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.UseAnim;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.WeaponCategory;
import yesman.epicfight.world.entity.ai.goal.AnimatedAttackGoal;

/**
 * Selects guard weapons by Epic Fight weapon category, following the per-job
 * {@link GuardJobConfig} priority lists, and decides when MineColonies' own melee is skipped.
 */
public final class GuardCombatBridge {
    /**
     * This is the tick margin for the ranger. Use of the weapon begins only when nextAttackTime
     * minus this value is at least the level's m_46467_ value. For example, with m_46467_ at 1000,
     * a nextAttackTime of 1040 begins use and 1039 does not.
     */
    private static final int RANGER_BOW_HOLDING_DELAY = 40;

    private GuardCombatBridge() {
    }

    /**
     * @return true = weapon selected; false = no configured weapon available; null = job out of scope
     */
    @Nullable
    public static Boolean trySelectKnightWeapon(EntityCitizen citizen) {
        return trySelectMainhandWeapon(citizen, 0L, false);
    }

    /**
     * Same shape as {@link #trySelectKnightWeapon}, but additionally starts using a bow, crossbow or
     * spear when the next attack is at least {@link #RANGER_BOW_HOLDING_DELAY} ticks away.
     */
    @Nullable
    public static Boolean trySelectRangerWeapon(EntityCitizen citizen, long nextAttackTime) {
        return trySelectMainhandWeapon(citizen, nextAttackTime, true);
    }

    /**
     * {@code true} when {@code citizen} has an Epic Fight {@link AnimatedAttackGoal} and its main hand
     * item is not a projectile weapon.
     */
    public static boolean shouldCancelMinecoloniesMelee(EntityCitizen citizen) {
        // Without an AnimatedAttackGoal this returns false and MineColonies melee goes ahead. With
        // one, every main hand item except a ProjectileWeaponItem gives true.
        if (!hasEpicFightAnimatedAttackGoal(citizen)) {
            return false;
        }
        var mainHand = citizen.m_21205_();
        return !(mainHand.m_41720_() instanceof ProjectileWeaponItem);
    }

    @Nullable
    private static Boolean trySelectMainhandWeapon(EntityCitizen citizen, long nextAttackTime, boolean beginUsingRangedWeapon) {
        // A citizen with no data or no work building returns null before the inventory is touched.
        if (citizen.getCitizenData() == null || citizen.getCitizenData().getWorkBuilding() == null) {
            return null;
        }
        InventoryCitizen inventory = citizen.getCitizenData().getInventory();
        if (inventory == null) {
            return null;
        }

        // jobId can return null. A null config or an empty main hand list returns null and leaves
        // both hands unchanged.
        GuardJobConfig config = GuardJobConfigRegistry.get(jobId(citizen));
        if (config == null || config.mainhandPriority().isEmpty()) {
            return null;
        }

        int slot = GuardCombatCategoryResolver.findBestMainhandSlot(inventory, config.mainhandPriority());
        if (slot < 0) {
            // The job is configured but no matching item was found; clear the main hand.
            clearMainhand(citizen);
            return false;
        }

        // The main hand is set first so that applyOffhandLoadout can inspect the chosen item and
        // leave its slot out of the offhand search.
        setMainhandSlot(citizen, inventory, slot);
        applyOffhandLoadout(citizen, inventory, config, slot);

        // Only the ranger path begins using the weapon, and only with at least
        // RANGER_BOW_HOLDING_DELAY ticks to spare and when m_6117_ is false for the citizen.
        if (beginUsingRangedWeapon
                && nextAttackTime - RANGER_BOW_HOLDING_DELAY >= citizen.m_9236_().m_46467_()
                && !citizen.m_6117_()) {
            UseAnim useAnim = citizen.m_21205_().m_41780_();
            // Only items with the BOW, CROSSBOW or SPEAR use animation start being used; any other
            // main hand item is left alone.
            if (useAnim == UseAnim.BOW || useAnim == UseAnim.CROSSBOW || useAnim == UseAnim.SPEAR) {
                citizen.m_6672_(InteractionHand.MAIN_HAND);
            }
        }

        return true;
    }

    private static boolean hasEpicFightAnimatedAttackGoal(EntityCitizen citizen) {
        // Goes through every WrappedGoal returned by f_21345_.m_148105_() and checks the type of
        // the goal each one wraps.
        for (WrappedGoal wrappedGoal : citizen.f_21345_.m_148105_()) {
            if (wrappedGoal.m_26015_() instanceof AnimatedAttackGoal) {
                return true;
            }
        }
        return false;
    }

    private static void setMainhandSlot(AbstractEntityCitizen citizen, InventoryCitizen inventory, int slot) {
        // Select the main hand slot, then restore the offhand slot in case setting the main hand changed it.
        int savedOffhandSlot = inventory.getHeldItemSlot(InteractionHand.OFF_HAND);
        CitizenItemUtils.setHeldItem(citizen, InteractionHand.MAIN_HAND, slot);
        inventory.setHeldItem(InteractionHand.OFF_HAND, savedOffhandSlot);
    }

    private static void applyOffhandLoadout(
        AbstractEntityCitizen citizen, InventoryCitizen inventory, GuardJobConfig config, int mainhandSlot
    ) {
        // An empty offhand list leaves the offhand as it is, whereas the NOT_WEAPON case further
        // down clears it.
        if (config.offhandPriority().isEmpty()) {
            return;
        }

        // A main hand item that can't be combined with an offhand item clears the offhand.
        CapabilityItem mainhandCap = EpicFightCapabilities.getItemStackCapability(inventory.getStackInSlot(mainhandSlot));
        // An item whose capability is CapabilityItem.EMPTY skips this check and goes on to the
        // normal offhand search.
        if (mainhandCap != CapabilityItem.EMPTY && !mainhandCap.canBePlacedOffhand()) {
            clearOffhand(citizen);
            return;
        }

        // bestPriority is the index of the citizen's best offhand category in the list, or
        // Integer.MAX_VALUE if no slot matches, and a lower index wins. For example, if the list
        // has two categories and only the second is in the inventory, bestPriority is 1.
        int bestCitizenSlot = GuardCombatCategoryResolver.findBestOffhandSlot(inventory, config.offhandPriority(), mainhandSlot);
        WeaponCategory bestCitizenCat = bestCitizenSlot >= 0
            ? GuardCombatCategoryResolver.categoryOf(inventory.getStackInSlot(bestCitizenSlot)) : null;
        int bestPriority = bestCitizenCat != null
            ? config.offhandPriority().indexOf(bestCitizenCat) : Integer.MAX_VALUE;

        IBuilding workBuilding = citizen.getCitizenData() != null ? citizen.getCitizenData().getWorkBuilding() : null;
        int buildingBestSlot = -1;
        IItemHandler buildingHandler = null;
        if (workBuilding != null) {
            buildingHandler = workBuilding.getCapability(ForgeCapabilities.ITEM_HANDLER, null).orElse(null);
            if (buildingHandler != null) {
                int buildingSlot = GuardCombatCategoryResolver.findBestOffhandSlotInHandler(buildingHandler, config.offhandPriority());
                if (buildingSlot >= 0) {
                    WeaponCategory buildingCategory = GuardCombatCategoryResolver.categoryOf(buildingHandler.getStackInSlot(buildingSlot));
                    int buildingPriority = buildingCategory != null ? config.offhandPriority().indexOf(buildingCategory) : Integer.MAX_VALUE;
                    // The building's item is chosen only if its index is strictly lower, so on a
                    // tie the citizen's own item is kept and nothing is moved.
                    if (buildingPriority < bestPriority) {
                        buildingBestSlot = buildingSlot;
                        bestPriority = buildingPriority;
                    }
                }
            }
        }

        // NOT_WEAPON at or before the best found priority keeps the offhand empty.
        int notWeaponPriority = config.offhandPriority().indexOf(CapabilityItem.WeaponCategories.NOT_WEAPON);
        // With the list [NOT_WEAPON, X], NOT_WEAPON's index 0 is never above bestPriority, so the
        // offhand is cleared even when an X item exists. With [X, NOT_WEAPON], a found X item
        // (index 0) is equipped, but if none is found bestPriority stays at Integer.MAX_VALUE and
        // the offhand is cleared.
        if (notWeaponPriority >= 0 && notWeaponPriority <= bestPriority) {
            clearOffhand(citizen);
            return;
        }

        if (buildingBestSlot >= 0 && buildingHandler != null) {
            // The building's item is moved into the citizen's inventory, and the citizen search
            // runs again so that bestCitizenSlot refers to the inventory as it is after the
            // transfer.
            InventoryUtils.transferItemStackIntoNextFreeSlotInItemHandler(buildingHandler, buildingBestSlot, inventory);
            bestCitizenSlot = GuardCombatCategoryResolver.findBestOffhandSlot(inventory, config.offhandPriority(), mainhandSlot);
        }

        if (bestCitizenSlot >= 0) {
            // Both the inventory's held offhand slot and the entity's OFFHAND equipment are set;
            // these are the same two that clearOffhand resets.
            CitizenItemUtils.setHeldItem(citizen, InteractionHand.OFF_HAND, bestCitizenSlot);
            citizen.m_8061_(EquipmentSlot.OFFHAND, inventory.getStackInSlot(bestCitizenSlot));
        }
    }

    /**
     * Sets the held slot to -1 and puts ItemStack.f_41583_ in MAINHAND. getCitizenData is used
     * without a null check, and trySelectMainhandWeapon has already confirmed it is non-null.
     */
    private static void clearMainhand(AbstractEntityCitizen citizen) {
        citizen.getCitizenData().getInventory().setHeldItem(InteractionHand.MAIN_HAND, -1);
        citizen.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
    }

    private static void clearOffhand(AbstractEntityCitizen citizen) {
        citizen.getCitizenData().getInventory().setHeldItem(InteractionHand.OFF_HAND, -1);
        citizen.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
    }

    @Nullable
    private static ResourceLocation jobId(EntityCitizen citizen) {
        // Returns null for a citizen with no data or no job, and GuardJobConfigRegistry.get then
        // receives that null.
        if (citizen.getCitizenData() == null || citizen.getCitizenData().getJob() == null) {
            return null;
        }
        return citizen.getCitizenData().getJob().getJobRegistryEntry().getKey();
    }
}
