/*
 * Checks the held-item updates a MinecoloniesCitizenPatch records, read through heldItemUpdates();
 * each HeldItemUpdate carries a hand plus its from and to stacks. The tests expect one entry per
 * real hand change, whether it comes from joining the level, from m_8061_ or from
 * CitizenItemUtils.setHeldItem. Equipping an identical item must add nothing. Nothing at all may
 * be recorded on a ClientLevel or for an entity type the patch does not support.
 */
package com.rennedex.minecoloniesefbiped.common.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minecolonies.core.entity.citizen.EntityCitizen;
import com.minecolonies.core.util.citizenutils.CitizenItemUtils;
import com.rennedex.minecoloniesefbiped.TestHost;
import com.rennedex.minecoloniesefbiped.common.MinecoloniesCitizenPatch;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import standin.Host;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch.HeldItemUpdate;
import yesman.epicfight.world.item.EpicFightItems;

class EquipmentSyncTest {
    private final Host host = TestHost.host();

    @Test
    void reportsEachHandChangeOnceFromJoinSetItemSlotAndSetHeldItem() {
        // The items fill the inventory in the order given, so slot 1 holds the dagger that
        // setHeldItem selects further down.
        EntityCitizen citizen = host.citizen("knight", Items.STICK, EpicFightItems.IRON_DAGGER);
        // The sword is placed before the entity joins. The single update expected after
        // addFreshEntity therefore comes from the join: its from stack passes m_41619_() and its
        // to stack is IRON_SWORD.
        citizen.putItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
        host.addFreshEntity(citizen);
        // The list is fetched once and its size is checked again after later changes, so these
        // assertions rely on heldItemUpdates() returning the live list that new updates are
        // appended to.
        List<HeldItemUpdate> updates = TestHost.patch(citizen).heldItemUpdates();
        assertEquals(1, updates.size());
        assertTrue(updates.get(0).from().m_41619_() && updates.get(0).to().m_150930_(Items.IRON_SWORD));

        // Equipping another iron sword over the same item is no change, so the count stays at one.
        citizen.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
        assertEquals(1, updates.size());
        // A shield in the off hand adds the second entry, tagged OFF_HAND.
        citizen.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD));
        assertEquals(InteractionHand.OFF_HAND, updates.get(1).hand());
        // Switching the main hand to inventory slot 1 adds the third entry, going from the sword
        // to the dagger stored in that slot.
        CitizenItemUtils.setHeldItem(citizen, InteractionHand.MAIN_HAND, 1);
        assertEquals(3, updates.size());
        assertTrue(updates.get(2).from().m_150930_(Items.IRON_SWORD) && updates.get(2).to().m_150930_(EpicFightItems.IRON_DAGGER));
    }

    @Test
    void clientSideEntitiesAndUnsupportedTypesReportNothing() {
        EntityCitizen onClient = host.citizen(null);
        onClient.putItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
        // This citizen joins a ClientLevel built over the overworld. Neither the sword placed
        // before joining nor the later off-hand equip may be reported.
        host.addFreshEntity(onClient, new ClientLevel(host.overworld.m_46472_(), host.overworld));
        onClient.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD));
        assertTrue(TestHost.patch(onClient).heldItemUpdates().isEmpty());

        PathfinderMob zombie = host.create("minecraft:zombie");
        // The zombie type is given a factory that builds a MinecoloniesCitizenPatch, so that patch
        // ends up on an entity that is no citizen, and equipping it must report nothing.
        // PATCH_FACTORIES is a shared static map, so the finally block removes the entry to keep
        // other tests from seeing it.
        EpicFightCapabilities.PATCH_FACTORIES.put(zombie.m_6095_(), entity -> MinecoloniesCitizenPatch::new);
        try {
            host.addFreshEntity(zombie);
            zombie.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
            assertTrue(TestHost.patch(zombie).heldItemUpdates().isEmpty());
        } finally {
            EpicFightCapabilities.PATCH_FACTORIES.remove(zombie.m_6095_());
        }
    }
}
