/*
 * Checks which entity types get an Epic Fight patch and what that patch does. Three colony entity
 * ids each get a MinecoloniesCitizenPatch on Armatures.BIPED, a zombie gets none, and an unknown
 * id resolves to null. A second test drives updateMotion on a citizen to see which living motion
 * the patch picks. A third reads per-type attribute values from host.attributes, keyed by each
 * entity's m_6095_(). Each test takes its Host from TestHost.host().
 */
package com.rennedex.minecoloniesefbiped.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minecolonies.core.entity.citizen.EntityCitizen;
import com.rennedex.minecoloniesefbiped.TestHost;
import com.rennedex.minecoloniesefbiped.common.registry.HumanoidRegistry;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

import standin.Host;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;

class PatchesAndAttributesTest {
    private final Host host = TestHost.host();

    @Test
    void colonyHumanoidsGetTheCitizenPatchOnTheBipedArmatureAndOtherMobsNone() {
        // The ids cover a plain citizen, a visitor and a camp chief. assertInstanceOf both checks
        // the patch type and returns it already cast, so the armature lookup can take it directly.
        for (String type : new String[] {"minecolonies:citizen", "minecolonies:visitor", "minecolonies:campamazonchief"}) {
            Entity entity = host.addFreshEntity(host.create(type));
            MinecoloniesCitizenPatch patch = assertInstanceOf(MinecoloniesCitizenPatch.class, TestHost.patch(entity));
            assertSame(Armatures.BIPED, Armatures.getArmatureFor(patch));
        }
        // A vanilla zombie must get no patch at all, so even the lookup for the base EntityPatch
        // class has to return null.
        assertNull(EpicFightCapabilities.getEntityPatch(host.addFreshEntity(host.create("minecraft:zombie")), EntityPatch.class));
        // A colony mod version without the id: the registry's default entry is no humanoid.
        assertNull(HumanoidRegistry.resolve("spearmaiden"));
    }

    @Test
    void citizenPatchChasesWithTheWalkAnimationAddsNoGoalsAndTurnsAggressiveOnlyWithATargetOrAggression() {
        EntityCitizen citizen = host.addFreshEntity(host.citizen(null));
        MinecoloniesCitizenPatch patch = (MinecoloniesCitizenPatch) TestHost.patch(citizen);
        // The chase motion reuses the plain biped walk animation.
        assertSame(Animations.BIPED_WALK, patch.getAnimator().getLivingAnimation(LivingMotions.CHASE));
        // The collection from f_21345_.m_148105_() must be empty after the patch has joined, which
        // is the "adds no goals" part of the test name.
        assertTrue(citizen.f_21345_.m_148105_().isEmpty());

        // Walking with no target and no aggression gives WALK. A target alone gives CHASE. Once
        // the target is cleared, the aggressive flag alone still gives CHASE, so either condition
        // is enough.
        citizen.setWalking(true);
        patch.updateMotion(true);
        assertEquals(LivingMotions.WALK, patch.currentLivingMotion);
        citizen.setTarget(host.create("minecraft:zombie"));
        patch.updateMotion(true);
        assertEquals(LivingMotions.CHASE, patch.currentLivingMotion);
        citizen.setTarget(null);
        citizen.setAggressive(true);
        patch.updateMotion(true);
        assertEquals(LivingMotions.CHASE, patch.currentLivingMotion);
    }

    @Test
    void knockbackIsAddedWhereMissingAndKeptWhereSet() {
        PathfinderMob citizen = host.create("minecolonies:citizen");
        PathfinderMob chief = host.create("minecolonies:campchiefpirate");
        // The citizen type starts at 0.0 for f_22282_ while campchiefpirate keeps 1.5. Per the
        // test name, a value is only added where a type lacks one, and an existing value is not
        // overwritten.
        assertEquals(0.0D, host.attributes.get(citizen.m_6095_()).get(Attributes.f_22282_));
        assertEquals(1.5D, host.attributes.get(chief.m_6095_()).get(Attributes.f_22282_));
    }
}
