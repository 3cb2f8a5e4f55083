/*
 * Starts the game host and checks that the mod was constructed first. It then checks which event
 * bus each subscriber class was registered on: the mod bus for the attribute, common and client
 * event classes, and the Forge bus for the runtime inspector. It also checks that a knight
 * citizen's combat AI carries the TargetAIAccessor mixin. Finally, one main-hand change must
 * record exactly one held-item update.
 */
package com.rennedex.minecoloniesefbiped;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minecolonies.core.entity.citizen.EntityCitizen;
import com.rennedex.minecoloniesefbiped.client.EFBipedRuntimeInspector;
import com.rennedex.minecoloniesefbiped.client.EpicFightClientEvents;
import com.rennedex.minecoloniesefbiped.common.attributes.AttributeCompatEvents;
import com.rennedex.minecoloniesefbiped.common.registry.EpicFightCommonEvents;
import com.rennedex.minecoloniesefbiped.mixin.TargetAIAccessor;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.Test;

import standin.Host;

class LoadTest {
    @Test
    void hostConstructsTheModRegistersItsSubscribersAndWeavesItsMixins() {
        Host host = TestHost.host();
        assertInstanceOf(MinecoloniesEfBipedMod.class, host.mods.get(0));
        // The subscribers map links each class to the bus it was registered on, so each assertion
        // compares bus objects.
        assertEquals(host.modBus, host.subscribers.get(AttributeCompatEvents.class));
        assertEquals(host.modBus, host.subscribers.get(EpicFightCommonEvents.class));
        assertEquals(host.modBus, host.subscribers.get(EpicFightClientEvents.class));
        assertEquals(MinecraftForge.EVENT_BUS, host.subscribers.get(EFBipedRuntimeInspector.class));

        EntityCitizen knight = host.addFreshEntity(host.citizen("knight"));
        assertInstanceOf(TargetAIAccessor.class, knight.getCombatAI());
        knight.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
        // Exactly one update is expected, so adding the knight with no items must record none
        // before the sword is equipped.
        assertEquals(1, TestHost.patch(knight).heldItemUpdates().size());
        assertTrue(TestHost.patch(knight).heldItemUpdates().get(0).hand() == InteractionHand.MAIN_HAND);
    }
}
