/*
 * Casts Iron's Spellbooks spells through IronsSpellsNativeAdapter on a jobless citizen mage and
 * checks both the animations its patch plays and the counters each spell keeps. The counters
 * (casts, ticks, completions) are read as a baseline first, so each check compares a difference
 * rather than an absolute count. One-shot casts should play a cast, chant or staff animation.
 * Continuous casts are driven by ContinuousCastTracker across ticks until their cast time ends,
 * the target is lost or the caster dies, and then OFF_ANIMATION_HIGHEST plays.
 */
package com.rennedex.minecoloniesefbiped.common.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.minecoloniesmages.integration.IronsSpellsNativeAdapter;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import com.rennedex.minecoloniesefbiped.TestHost;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.item.weapons.StaffItem;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import standin.Host;
import yesman.epicfight.gameasset.Animations;

class MageCastTest {
    private final Host host = TestHost.host();
    /**
     * JUnit builds a new instance for each test by default, so every test gets a freshly joined
     * mage.
     */
    private final EntityCitizen mage = host.addFreshEntity(host.citizen(null));

    /**
     * Adds the irons_spellbooks namespace and casts at tier 1 in the mage's own level; the result
     * is the adapter's success flag.
     */
    private boolean cast(String spell) {
        return IronsSpellsNativeAdapter.tryCastSpellNatively(mage.m_9236_(), mage, "irons_spellbooks:" + spell, 1);
    }

    /**
     * Returns each played animation as its toString, in play order.
     */
    private List<String> played() {
        return TestHost.patch(mage).playedAnimations().stream().map(Object::toString).toList();
    }

    @Test
    void castsPlayTheirCastChantOrStaffAnimationAndTheAdapterStillCasts() {
        AbstractSpell firebolt = SpellRegistry.getSpell("irons_spellbooks:firebolt");
        int casts = firebolt.casts;
        // firebolt raises its cast count by one. teleport is cast but adds no animation, and an
        // unknown id makes the adapter return false, so exactly two animations are expected.
        assertTrue(cast("firebolt"));
        assertEquals(casts + 1, firebolt.casts);
        assertTrue(cast("fireball"));
        assertTrue(cast("teleport"));
        assertFalse(cast("unknown"));
        assertEquals(List.of("efiscompat:firebolt/cast", "efiscompat:fireball/chant"), played());

        // With a staff in the main hand, firebolt plays staff_cast_right instead of cast. The
        // fireball cast on a ClientLevel still returns true but plays nothing, leaving three
        // animations.
        mage.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(StaffItem.GRAYBEARD_STAFF));
        assertTrue(cast("firebolt"));
        assertTrue(IronsSpellsNativeAdapter.tryCastSpellNatively(new ClientLevel(mage.m_9236_().m_46472_(), null), mage, "irons_spellbooks:fireball", 1));
        assertEquals("efiscompat:firebolt/staff_cast_right", played().get(2));
        assertEquals(3, played().size());
    }

    @Test
    void continuousCastIsDrivenByTheTrackerUntilItsCastTime() {
        AbstractSpell breath = SpellRegistry.getSpell("irons_spellbooks:fire_breath");
        int casts = breath.casts;
        int ticks = breath.ticks;
        int completions = breath.completions;
        mage.setTarget(host.addFreshEntity(host.create("minecraft:zombie")));
        assertTrue(cast("fire_breath"));
        // A second fire_breath cast is refused while the first is still active, and only the
        // continuous animation has played.
        assertFalse(cast("fire_breath"));
        assertEquals(List.of("efiscompat:fire_breath/continuous"), played());
        assertEquals(casts + 1, breath.casts);

        // Ten ticks in, casts is up by two and the spell has ticked ten times with its own cast
        // data.
        host.tick(10);
        assertEquals(casts + 2, breath.casts);
        assertEquals(ticks + 10, breath.ticks);
        assertSame(breath.ownCastData, breath.tickedCastData);
        // After 30 more ticks (40 in all), casts is up by four and the cast has completed once
        // without being cancelled, followed by OFF_ANIMATION_HIGHEST. One further tick adds no
        // completion, so the tracker has let go of the cast.
        host.tick(30);
        assertEquals(casts + 4, breath.casts);
        assertEquals(completions + 1, breath.completions);
        assertFalse(breath.lastCancelled);
        assertEquals(Animations.OFF_ANIMATION_HIGHEST.toString(), played().get(1));
        host.tick(1);
        assertEquals(completions + 1, breath.completions);
    }

    @Test
    void lostTargetAndDeathCompleteTheCastCancelled() {
        AbstractSpell electrocute = SpellRegistry.getSpell("irons_spellbooks:electrocute");
        int completions = electrocute.completions;
        // Cast with no target: a single server tick completes it as cancelled and plays
        // OFF_ANIMATION_HIGHEST.
        assertTrue(cast("electrocute"));
        host.tickServer();
        assertEquals(completions + 1, electrocute.completions);
        assertTrue(electrocute.lastCancelled);
        assertEquals(Animations.OFF_ANIMATION_HIGHEST.toString(), played().get(1));

        mage.setTarget(host.addFreshEntity(host.create("minecraft:zombie")));
        assertTrue(cast("electrocute"));
        // With a target the cast stays tracked until hurt(100.0F) ends it. That removes the entry
        // and adds a second completion.
        assertTrue(ContinuousCastTracker.isActive(mage.m_20148_()));
        mage.hurt(100.0F);
        assertFalse(ContinuousCastTracker.isActive(mage.m_20148_()));
        assertEquals(completions + 2, electrocute.completions);
    }
}
