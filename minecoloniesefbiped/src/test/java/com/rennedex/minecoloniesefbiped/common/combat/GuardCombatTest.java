/*
 * Exercises guard weapon choice and the attack gate reached through getCombatAI().canAttack(). It
 * covers which inventory item each guard job moves into the main hand and off hand, the held
 * inventory slot that records the choice, and pulling a shield out of the work building's racks.
 * It also checks the refusal to attack without a configured weapon. Later tests load a datapack
 * that changes a job's priorities, step the ranger's bow draw against game time, and read target
 * health to see when MineColonies' own melee hit lands. Each test that loads a datapack reloads
 * with an empty list in a finally block.
 */
package com.rennedex.minecoloniesefbiped.common.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minecolonies.core.entity.citizen.EntityCitizen;
import com.rennedex.minecoloniesefbiped.TestHost;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import yesman.epicfight.world.entity.ai.goal.AnimatedAttackGoal;
import yesman.epicfight.world.item.EpicFightItems;

class GuardCombatTest {
    private final Host host = TestHost.host();

    /**
     * Builds a citizen with the given job and inventory, then adds it to the level before
     * returning it, so each test starts from a citizen that has already joined.
     */
    private EntityCitizen guard(String job, Item... inventory) {
        return host.addFreshEntity(host.citizen(job, inventory));
    }

    private static Item held(EntityCitizen citizen, EquipmentSlot slot) {
        return citizen.m_6844_(slot).m_41720_();
    }

    @Test
    void knightHoldsItsBestWeaponWithTheOffhandRules() {
        // Inventory slots are 0 dagger, 1 sword, 2 stick, 3 longsword, 4 shield. The knight picks
        // the longsword from slot 3, and its off hand ends at Items.f_41852_ even though a shield
        // was equipped there first.
        EntityCitizen knight = guard("knight", EpicFightItems.IRON_DAGGER, Items.IRON_SWORD, Items.STICK, EpicFightItems.IRON_LONGSWORD, Items.SHIELD);
        knight.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD));
        assertTrue(knight.getCombatAI().canAttack());
        assertEquals(EpicFightItems.IRON_LONGSWORD, held(knight, EquipmentSlot.MAINHAND));
        assertEquals(3, knight.getCitizenData().getInventory().getHeldItemSlot(net.minecraft.world.InteractionHand.MAIN_HAND));
        assertEquals(Items.f_41852_, held(knight, EquipmentSlot.OFFHAND));

        // With no longsword, the sword in slot 1 wins over the identical sword in slot 3, so the
        // lower slot is taken. The shield from slot 2 goes to the off hand.
        EntityCitizen shielded = guard("knight", Items.STICK, Items.IRON_SWORD, Items.SHIELD, Items.IRON_SWORD);
        assertTrue(shielded.getCombatAI().canAttack());
        assertEquals(Items.IRON_SWORD, held(shielded, EquipmentSlot.MAINHAND));
        assertEquals(Items.SHIELD, held(shielded, EquipmentSlot.OFFHAND));
        assertEquals(1, shielded.getCitizenData().getInventory().getHeldItemSlot(net.minecraft.world.InteractionHand.MAIN_HAND));

        // This combattraining guard carries no shield. One placed in rack slot 2 of its work
        // building ends up in the off hand, and the rack slot is emptied. The shield lands in
        // inventory slot 2, the first slot after the sword in 0 and the dagger in 1.
        EntityCitizen fromRacks = guard("combattraining", Items.IRON_SWORD, EpicFightItems.IRON_DAGGER);
        fromRacks.getCitizenData().getWorkBuilding().getRacks().setStackInSlot(2, new ItemStack(Items.SHIELD));
        assertTrue(fromRacks.getCombatAI().canAttack());
        assertEquals(Items.SHIELD, held(fromRacks, EquipmentSlot.OFFHAND));
        assertTrue(fromRacks.getCitizenData().getWorkBuilding().getRacks().getStackInSlot(2).m_41619_());
        assertEquals(Items.SHIELD, fromRacks.getCitizenData().getInventory().getStackInSlot(2).m_41720_());
    }

    @Test
    void knightWithoutAConfiguredWeaponCannotAttackAndAJoblessCitizenKeepsMineColoniesAnswer() {
        EntityCitizen unarmed = guard("knight", Items.STICK);
        // Only a stick is carried and it is already in the main hand. canAttack must be false, and
        // the main hand is cleared to Items.f_41852_.
        unarmed.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.STICK));
        assertFalse(unarmed.getCombatAI().canAttack());
        assertEquals(Items.f_41852_, held(unarmed, EquipmentSlot.MAINHAND));

        EntityCitizen jobless = guard("knight", Items.IRON_SWORD);
        // With no citizen data there is no job to look up. canAttack must give MineColonies' own
        // answer (false here), and the longsword equipped directly stays in hand.
        jobless.setCitizenData(null);
        jobless.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(EpicFightItems.IRON_LONGSWORD));
        assertFalse(jobless.getCombatAI().canAttack());
        assertEquals(EpicFightItems.IRON_LONGSWORD, held(jobless, EquipmentSlot.MAINHAND));
    }

    @Test
    void notWeaponBeforeTheBestOffhandMatchKeepsTheOffhandEmpty(@TempDir Path root) throws IOException {
        // Because not_weapon is listed before shield in the knight's off-hand priorities, the off
        // hand is expected to be emptied, even though the knight carries a shield and is holding
        // one.
        host.reload(List.of(GuardJobConfigTest.datapack(root, "minecolonies", "citizen", """
            {"minecoloniesefbiped": {"guard_jobs": {"minecolonies:knight": {
              "mainhand_priority": ["sword"], "offhand_priority": ["not_weapon", "shield"]}}}}""")));
        try {
            EntityCitizen knight = guard("knight", Items.IRON_SWORD, Items.SHIELD);
            knight.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD));
            assertTrue(knight.getCombatAI().canAttack());
            assertEquals(Items.f_41852_, held(knight, EquipmentSlot.OFFHAND));
        } finally {
            // Reloading with no packs brings back the built-in job configs for later tests.
            host.reload(List.of());
        }
    }

    @Test
    void rangerDrawsItsBowOnlyWhenTheNextAttackIsFortyTicksAway() {
        // The ranger carries a sword in slot 0 and a bow in slot 1. One server tick with a zombie
        // target leaves the bow in the main hand, and attackedAt keeps the game time right after
        // that tick as the base for the timing checks below.
        EntityCitizen ranger = guard("ranger", Items.IRON_SWORD, Items.BOW);
        ranger.setTarget(host.addFreshEntity(host.create("minecraft:zombie")));
        host.tickServer();
        long attackedAt = ranger.m_9236_().m_46467_();
        assertEquals(Items.BOW, held(ranger, EquipmentSlot.MAINHAND));
        // Right after that tick the bow is held but m_6117_() must still be false.
        assertFalse(ranger.m_6117_());

        // With no bow in its inventory, this archertraining guard still arms the sword over the
        // stick and can attack.
        EntityCitizen swordRanger = guard("archertraining", Items.STICK, Items.IRON_SWORD);
        assertTrue(swordRanger.getCombatAI().canAttack());
        assertEquals(Items.IRON_SWORD, held(swordRanger, EquipmentSlot.MAINHAND));

        // These two checks pin the boundary at 20 ticks after attackedAt: at attackedAt + 21
        // m_6117_() is false, and at attackedAt + 20 it is true.
        ranger.m_9236_().setGameTime(attackedAt + 21);
        assertTrue(ranger.getCombatAI().canAttack());
        assertFalse(ranger.m_6117_());
        ranger.m_9236_().setGameTime(attackedAt + 20);
        assertTrue(ranger.getCombatAI().canAttack());
        assertTrue(ranger.m_6117_());
    }

    @Test
    void mineColoniesMeleeIsSkippedOnlyWithTheAttackGoalAndNoProjectileWeapon(@TempDir Path root) throws IOException {
        // The pack makes combattraining prefer ranged weapons only. Three guards then face one
        // zombie in turn: goalKnight has a sword and an AnimatedAttackGoal, plainKnight has only a
        // sword, and bowKnight has the goal but holds a bow.
        host.reload(List.of(GuardJobConfigTest.datapack(root, "minecolonies", "citizen", """
            {"minecoloniesefbiped": {"guard_jobs": {"minecolonies:combattraining": {"mainhand_priority": ["ranged"]}}}}""")));
        PathfinderMob target = host.addFreshEntity(host.create("minecraft:zombie"));
        EntityCitizen goalKnight = guard("knight", Items.IRON_SWORD);
        goalKnight.f_21345_.addGoal(1, new AnimatedAttackGoal(TestHost.patch(goalKnight)));
        EntityCitizen plainKnight = guard("knight", Items.IRON_SWORD);
        EntityCitizen bowKnight = guard("combattraining", Items.BOW);
        bowKnight.f_21345_.addGoal(1, new AnimatedAttackGoal(TestHost.patch(bowKnight)));

        goalKnight.setTarget(target);
        host.tickServer();
        // The zombie stays at 20.0, so MineColonies' melee was skipped for the guard that has the
        // attack goal and a melee weapon.
        assertEquals(20.0F, target.getHealth());
        goalKnight.setTarget(null);
        plainKnight.setTarget(target);
        host.tickServer();
        // Without the goal the MineColonies melee hit lands, taking the zombie from 20.0 to 16.0.
        assertEquals(16.0F, target.getHealth());
        plainKnight.setTarget(null);
        bowKnight.setTarget(target);
        // With a bow the melee still runs despite the goal, taking 16.0 down to 12.0. The reload
        // sits in finally so the default jobs come back even if the tick throws.
        try {
            host.tickServer();
        } finally {
            host.reload(List.of());
        }
        assertEquals(12.0F, target.getHealth());
    }
}
