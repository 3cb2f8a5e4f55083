/*
 * Client-side checks of citizen rendering. Each test builds citizens on its own host. The first
 * test shows that display armour hides mesh parts only for the frame that needs it, and that the
 * armour layer draws display armour and then puts the real equipment back. The second test shows
 * that a planted foreign renderer is replaced 21 client ticks after entering each level, but only
 * while a renderer context is remembered. The third test shows that a resolved mesh is reported
 * once per citizen, and that a level is inspected 40 ticks after it is entered.
 */
package com.rennedex.minecoloniesefbiped.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minecolonies.core.client.render.CitizenArmorLayer;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import com.rennedex.minecoloniesefbiped.TestHost;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import standin.Host;
import yesman.epicfight.api.client.model.Meshes;
import yesman.epicfight.client.ClientEngine;
import yesman.epicfight.client.events.engine.RenderEngine;
import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.patched.entity.PHumanoidRenderer;
import yesman.epicfight.client.renderer.patched.entity.PatchedEntityRenderer;
import yesman.epicfight.client.renderer.patched.layer.WearableItemLayer;

class ClientJobsTest {
    private final Host host = TestHost.host();

    /**
     * The renderer is returned so callers can read lastMesh or patchedLayers from the frame that
     * was just drawn.
     */
    private PHumanoidRenderer<?, ?, ?, ?, ?> render(EntityCitizen citizen) {
        PHumanoidRenderer<?, ?, ?, ?, ?> renderer = (PHumanoidRenderer<?, ?, ?, ?, ?>) ClientEngine.getInstance().renderEngine.getEntityRenderer(citizen);
        renderer.render(citizen, TestHost.patch(citizen), null, 1.0F);
        return renderer;
    }

    private EntityCitizen bipedCitizen(EquipmentSlot displaySlot, net.minecraft.world.item.Item armour) {
        EntityCitizen citizen = host.addFreshEntity(host.citizen(null));
        // A null model type makes the citizen render with the shared Epic Fight biped mesh, as the
        // other test class asserts.
        citizen.setModel(null, false);
        if (displaySlot != null) {
            citizen.getCitizenDataView().setDisplayArmor(displaySlot, new ItemStack(armour));
        }
        return citizen;
    }

    @Test
    void armourHidesTorsoOrLegsAndTheLayerDrawsDisplayArmourThenRestoresEquipment() {
        HumanoidMesh mesh = (HumanoidMesh) render(bipedCitizen(EquipmentSlot.CHEST, Items.IRON_CHESTPLATE)).lastMesh();
        assertSame(Meshes.BIPED.get(), mesh);
        assertTrue(mesh.torso.isHidden() && mesh.jacket.isHidden());
        assertFalse(mesh.leftLeg.isHidden() || mesh.rightPants.isHidden());
        // This checks the same mesh object again, because every biped citizen shares Meshes.BIPED.
        // Chest flags set by the previous render must be cleared here. The third render, with no
        // armour, must show every part again.
        render(bipedCitizen(EquipmentSlot.LEGS, Items.IRON_LEGGINGS));
        assertTrue(mesh.leftLeg.isHidden() && mesh.rightLeg.isHidden() && mesh.leftPants.isHidden() && mesh.rightPants.isHidden());
        assertFalse(mesh.torso.isHidden());
        render(bipedCitizen(null, null));
        assertFalse(mesh.torso.isHidden() || mesh.leftLeg.isHidden() || mesh.jacket.isHidden());

        EntityCitizen citizen = bipedCitizen(EquipmentSlot.CHEST, Items.IRON_CHESTPLATE);
        // The helmet sits in the real head slot while the chest plate is display armour only. The
        // layer must draw both. Afterwards the chest slot is empty again and the helmet is still
        // in place.
        citizen.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        WearableItemLayer<?, ?, ?, ?> layer = render(citizen).patchedLayers().get(CitizenArmorLayer.class);
        assertEquals(Items.IRON_CHESTPLATE, layer.drawnArmor().get(EquipmentSlot.CHEST).m_41720_());
        assertEquals(Items.IRON_HELMET, layer.drawnArmor().get(EquipmentSlot.HEAD).m_41720_());
        assertTrue(citizen.m_6844_(EquipmentSlot.CHEST).m_41619_());
        assertEquals(Items.IRON_HELMET, citizen.m_6844_(EquipmentSlot.HEAD).m_41720_());

        @SuppressWarnings("unchecked")
        MinecoloniesWearableItemLayer citizenLayer = (MinecoloniesWearableItemLayer) (WearableItemLayer<?, ?, ?, ?>) layer;
        // Calling renderLayer directly with null arguments throws. The next assertion shows that
        // the chest slot is still restored to empty after the exception.
        assertThrows(IllegalStateException.class, () -> citizenLayer.renderLayer((yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch) TestHost.patch(citizen),
            citizen, null, null, null, 0, null, 0.0F, 0.0F, 0.0F, 1.0F));
        assertTrue(citizen.m_6844_(EquipmentSlot.CHEST).m_41619_());
    }

    @Test
    @SuppressWarnings("unchecked")
    void overrideReplacesAForeignCitizenRendererTwentyTicksIntoEachLevel() throws ReflectiveOperationException {
        // The private renderer cache is reached through reflection so that a foreign citizen
        // renderer can be planted in it.
        Field cacheField = RenderEngine.class.getDeclaredField("entityRendererCache");
        cacheField.setAccessible(true);
        Map<EntityType<?>, PatchedEntityRenderer> cache = (Map<EntityType<?>, PatchedEntityRenderer>) cacheField.get(ClientEngine.getInstance().renderEngine);
        EntityType<?> citizen = host.create("minecolonies:citizen").m_6095_();
        PatchedEntityRenderer foreign = new PHumanoidRenderer<>(Meshes.BIPED, host.context, citizen);
        try {
            // For each level, the test plants the foreign renderer, enters the level and runs 20
            // client ticks. The foreign renderer is still there after ticks 0 to 19. The 21st tick
            // swaps in the mod's renderer. Repeating this for a second level shows that the count
            // restarts on every level entry.
            for (String level : new String[] {"test:override_a", "test:override_b"}) {
                cache.put(citizen, foreign);
                host.enterLevel(level);
                for (int tick = 0; tick < 20; tick++) {
                    host.tickClient();
                }
                assertSame(foreign, cache.get(citizen));
                host.tickClient();
                assertInstanceOf(MinecoloniesCitizenRenderer.class, cache.get(citizen));
            }
            // With the remembered context cleared, neither 25 ticks nor a forced override replaces
            // the foreign renderer, so replacement depends on a context being remembered.
            EFBipedRendererOverride.rememberContext(null);
            cache.put(citizen, foreign);
            host.enterLevel("test:override_c");
            for (int tick = 0; tick < 25; tick++) {
                host.tickClient();
            }
            EFBipedRendererOverride.forceOverrideFinalRenderers();
            assertSame(foreign, cache.get(citizen));
        } finally {
            // This restores the context, forces the override so the cache holds the mod's renderer
            // again, and returns to the overworld for later tests.
            EFBipedRendererOverride.rememberContext(host.context);
            EFBipedRendererOverride.forceOverrideFinalRenderers();
            host.enterLevel("minecraft:overworld");
        }
    }

    @Test
    void debugReportsEachResolvedMeshOnceAndInspectsTheLevelFortyTicksAfterJoining() {
        EntityCitizen citizen = host.addFreshEntity(host.citizen(null));
        citizen.setName("Reported Once");
        PrintStream console = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Standard output is swapped so the test can count the [EFBiped] lines. It is put back in
        // the finally block even if an assertion fails.
        System.setOut(new PrintStream(captured, true));
        try {
            // The same citizen is rendered twice, yet the assertions below expect exactly one chat
            // line and one console line for it.
            render(citizen);
            render(citizen);
            // Both citizens are added to the inspect level before it is entered, so that the
            // inspection after 40 client ticks finds exactly 2 target entities.
            host.addFreshEntity(host.citizen(null), host.level("test:inspect")).setName("Inspected One");
            host.addFreshEntity(host.citizen(null), host.level("test:inspect")).setName("Inspected Two");
            host.enterLevel("test:inspect");
            for (int tick = 0; tick < 40; tick++) {
                host.tickClient();
            }
        } finally {
            System.setOut(console);
            host.enterLevel("minecraft:overworld");
        }
        String out = captured.toString();
        assertEquals(1, host.player.chat().stream().filter(line -> line.contains("ACTIVE RENDERER") && line.contains("Reported Once")).count());
        assertEquals(1, out.lines().filter(line -> line.startsWith("[EFBiped] ACTIVE RENDERER for Reported Once")).count());
        assertTrue(out.contains("[EFBiped] &binspect&r found 2 target entity(s)"));
        assertTrue(out.contains("Inspected One type=minecolonies:citizen") && out.contains("Inspected Two type=minecolonies:citizen"));
    }
}
