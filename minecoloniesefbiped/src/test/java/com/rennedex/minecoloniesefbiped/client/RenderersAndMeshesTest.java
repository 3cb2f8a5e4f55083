/*
 * Checks which patched renderer each MineColonies entity type gets, and how citizen and
 * fixed-model meshes are resolved and shared. Citizen meshes are keyed by model type, sex and
 * armour variant. A helmet drops the head decoration cubes and chest armour drops the torso and
 * arm ones. A custom texture resolves to the custom male model, and no model type falls back to
 * the biped mesh. A fixed mesh whose bake fails names its key and the missing part, and is baked
 * again on the next get.
 */
package com.rennedex.minecoloniesefbiped.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.minecolonies.api.client.render.modeltype.ModModelTypes;
import com.minecolonies.api.client.render.modeltype.registry.IModelTypeRegistry;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import com.rennedex.minecoloniesefbiped.TestHost;
import com.rennedex.minecoloniesefbiped.client.mesh.MinecoloniesMeshResolver;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import standin.Host;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.client.forgeevent.PatchedRenderersEvent;
import yesman.epicfight.api.client.model.Meshes;
import yesman.epicfight.client.ClientEngine;
import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.patched.entity.PHumanoidRenderer;
import yesman.epicfight.client.renderer.patched.entity.PatchedEntityRenderer;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;

class RenderersAndMeshesTest {
    private final Host host = TestHost.host();

    @SuppressWarnings({"unchecked", "rawtypes"})
    private AssetAccessor<HumanoidMesh> meshFor(Entity entity) {
        PHumanoidRenderer renderer = (PHumanoidRenderer) ClientEngine.getInstance().renderEngine.getEntityRenderer(entity);
        return renderer.getMeshProvider((HumanoidMobPatch) TestHost.patch(entity));
    }

    /**
     * Sets both the model type and the female flag, which together with armour select the shared
     * citizen mesh.
     */
    private EntityCitizen citizen(ResourceLocation modelType, boolean female) {
        EntityCitizen citizen = host.addFreshEntity(host.citizen(null));
        citizen.setModel(modelType, female);
        return citizen;
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void patchedRenderersEventGivesTheModsRenderersAndCampVariantsShareTheirBaseMesh() {
        Map<EntityType<?>, Function<EntityType<?>, PatchedEntityRenderer>> providers = new HashMap<>();
        // Posting the Add event on the mod bus fills the providers map, keyed by entity type. Each
        // provider is then called with that type to build its renderer.
        host.modBus.post(new PatchedRenderersEvent.Add(providers, host.context));
        Map<String, PHumanoidRenderer> renderers = new HashMap<>();
        Map<String, HumanoidMesh> meshes = new HashMap<>();
        for (String type : new String[] {"citizen", "visitor", "mercenary", "mummy", "campmummy"}) {
            Entity entity = host.addFreshEntity(host.create("minecolonies:" + type));
            PHumanoidRenderer renderer = (PHumanoidRenderer) providers.get(entity.m_6095_()).apply(entity.m_6095_());
            renderers.put(type, renderer);
            meshes.put(type, (HumanoidMesh) renderer.getMeshProvider((HumanoidMobPatch) TestHost.patch(entity)).get());
        }
        assertInstanceOf(MinecoloniesCitizenRenderer.class, renderers.get("citizen"));
        assertInstanceOf(MinecoloniesCitizenRenderer.class, renderers.get("visitor"));
        assertInstanceOf(MinecoloniesFixedModelRenderer.class, renderers.get("mercenary"));
        assertInstanceOf(MinecoloniesFixedModelRenderer.class, renderers.get("campmummy"));
        // Mummy and campmummy resolve to the very same mesh object, while the mercenary gets a
        // different one. The mummy mesh's "body" part is its torso field.
        assertSame(meshes.get("mummy"), meshes.get("campmummy"));
        assertNotSame(meshes.get("mummy"), meshes.get("mercenary"));
        assertSame(meshes.get("mummy").getPart("body"), meshes.get("mummy").torso);
    }

    @Test
    void citizenMeshesAreSharedPerModelTypeSexAndArmourVariant() {
        // Two noble males get the same mesh instance, and a noble female gets another. Without
        // armour, head, hat and torso each hold 3 cubes.
        HumanoidMesh male = meshFor(citizen(ModModelTypes.NOBLE_ID, false)).get();
        assertSame(male, meshFor(citizen(ModModelTypes.NOBLE_ID, false)).get());
        assertNotSame(male, meshFor(citizen(ModModelTypes.NOBLE_ID, true)).get());
        assertEquals(3, male.getPart("head").cubes());
        assertEquals(3, male.getPart("hat").cubes());
        assertEquals(3, male.torso.cubes());

        EntityCitizen helmeted = citizen(ModModelTypes.NOBLE_ID, false);
        // A display helmet gives a variant whose head has 1 cube and no hat part, while the torso
        // keeps 3.
        helmeted.getCitizenDataView().setDisplayArmor(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        HumanoidMesh noHeadDecor = meshFor(helmeted).get();
        assertEquals(1, noHeadDecor.getPart("head").cubes());
        assertNull(noHeadDecor.getPart("hat"));
        assertEquals(3, noHeadDecor.torso.cubes());
        EntityCitizen armoured = citizen(ModModelTypes.NOBLE_ID, false);
        // A chest plate in the real slot gives a variant with 1 cube for the torso and left arm,
        // while the head keeps 3 cubes.
        armoured.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        HumanoidMesh noChestDecor = meshFor(armoured).get();
        assertEquals(1, noChestDecor.torso.cubes());
        assertEquals(1, noChestDecor.getPart("leftArm").cubes());
        assertEquals(3, noChestDecor.getPart("head").cubes());
        // Once the meshes are baked, every part under the noble male model's f_102809_ and
        // f_102810_ must have f_104207_ set.
        assertTrue(IModelTypeRegistry.getInstance().getModelType(ModModelTypes.NOBLE_ID).getMaleModel().f_102809_.m_171331_().allMatch(part -> part.f_104207_));
        assertTrue(IModelTypeRegistry.getInstance().getModelType(ModModelTypes.NOBLE_ID).getMaleModel().f_102810_.m_171331_().allMatch(part -> part.f_104207_));
    }

    @Test
    void customTextureTakesTheCustomMaleModelAndNoModelTypeFallsBackToBiped() {
        // A female settler with a custom texture still resolves to the custom model type with the
        // male key minecolonies:custom/male/head0/chest0. meshFor runs first so the resolution has
        // happened.
        EntityCitizen custom = citizen(ModModelTypes.SETTLER_ID, true);
        custom.getCitizenDataView().setCustomTexture(ResourceLocation.fromNamespaceAndPath("minecolonies", "textures/custom.png"));
        meshFor(custom);
        assertEquals(ModModelTypes.CUSTOM_ID, MinecoloniesMeshResolver.describeCitizenMesh(custom).modelTypeId());
        assertEquals("minecolonies:custom/male/head0/chest0", MinecoloniesMeshResolver.describeCitizenMesh(custom).debugKey());
        // A null model type must give back the Meshes.BIPED accessor itself, not just an equal
        // mesh.
        assertSame(Meshes.BIPED, meshFor(citizen(null, false)));
    }

    @Test
    void fixedMeshMissingALegNamesItsKeyAndIsTriedAgain() {
        // Counts how many times the supplier runs, to show that a failed bake is not cached.
        AtomicInteger bakes = new AtomicInteger();
        AssetAccessor<HumanoidMesh> legless = MinecoloniesMeshResolver.resolveFixedMesh("legless_raider", () -> {
            bakes.incrementAndGet();
            Map<String, ModelPart> parts = new LinkedHashMap<>();
            for (String name : new String[] {"head", "hat", "body", "right_arm", "left_arm", "right_leg"}) {
                parts.put(name, new ModelPart(1, Map.of()));
            }
            // left_leg is built with 0 where the other six parts get 1, and the error is expected
            // to name the mesh field leftLeg and the key legless_raider.
            parts.put("left_leg", new ModelPart(0, Map.of()));
            return new HumanoidModel<>(new ModelPart(0, parts));
        });
        IllegalStateException failure = assertThrows(IllegalStateException.class, legless::get);
        assertTrue(failure.getMessage().contains("legless_raider") && failure.getMessage().contains("leftLeg"));
        // A second get fails again, and the counter reaching 2 shows that the supplier ran once
        // per call.
        assertThrows(IllegalStateException.class, legless::get);
        assertEquals(2, bakes.get());
    }
}
