/*
 * Starts the game host with a datapack directory, spawns four citizens, a mercenary and a
 * barbarian, runs 60 ticks and prints what each part of the mod did. Items, names and display
 * armour are set on each citizen before it is added to the world. Each entity is added before its
 * Epic Fight patch is looked up. Targets, the extra attack goal, the staff and both spell casts
 * all happen before the single 60-tick run. After that, held items, health, spell counters,
 * held-item updates and renderers are read back. A final direct render of the plain citizen
 * reports which mesh parts the display armour hid and what the armour layer drew.
 */
package com.rennedex.minecoloniesefbiped.example;

import com.example.minecoloniesmages.integration.IronsSpellsNativeAdapter;
import com.minecolonies.core.client.render.CitizenArmorLayer;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import com.rennedex.minecoloniesefbiped.client.mesh.RuntimeHumanoidMeshAccessor;
import com.rennedex.minecoloniesefbiped.common.combat.GuardJobConfigRegistry;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.item.weapons.StaffItem;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

import standin.Host;
import yesman.epicfight.client.ClientEngine;
import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.patched.entity.PHumanoidRenderer;
import yesman.epicfight.client.renderer.patched.layer.WearableItemLayer;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.entity.ai.goal.AnimatedAttackGoal;
import yesman.epicfight.world.item.EpicFightItems;

/**
 * Does the host's part: starts the stand-in game with the mod and example/data as the world's
 * datapack, spawns colony members and raiders, runs 60 ticks and prints what happened.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class Example {
    private Example() {
    }

    public static void main(String[] args) {
        // The first argument, when given, replaces the datapack directory. Otherwise the relative
        // path example/data is used, so the run depends on the working directory.
        Host host = Host.start(List.of(Path.of(args.length > 0 ? args[0] : "example/data")));
        // Reads element 0 of the loaded mods, so this line throws if Host.start loaded none.
        System.out.println("loaded " + host.mods.get(0).getClass().getSimpleName() + " with " + host.subscribers.size() + " event subscribers");
        ResourceLocation knightJob = ResourceLocation.fromNamespaceAndPath("minecolonies", "knight");
        // Prints whatever the registry returns for the minecolonies:knight job id once Host.start
        // has finished loading.
        System.out.println("guard config " + knightJob + ": " + GuardJobConfigRegistry.get(knightJob));

        EntityCitizen knight = host.citizen("knight", Items.STICK, Items.IRON_SWORD, EpicFightItems.IRON_DAGGER);
        // Puts a shield into rack slot 0 of the knight's work building. The knight is never handed
        // a shield directly, so the off-hand item printed after ticking has to come from this
        // rack.
        knight.getCitizenData().getWorkBuilding().getRacks().setStackInSlot(0, new ItemStack(Items.SHIELD));
        knight.setName("Knight");
        EntityCitizen ranger = host.citizen("ranger", Items.IRON_SWORD, Items.BOW);
        ranger.setName("Ranger");
        // A null job gives a citizen with no job. The mage below is created the same way and only
        // gets its staff later.
        EntityCitizen citizen = host.citizen(null);
        citizen.setName("Citizen");
        // The chest plate goes into the data view's display armour, not the entity's chest slot.
        // The final print reads the real chest slot to show the two stay apart.
        citizen.getCitizenDataView().setDisplayArmor(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        EntityCitizen mage = host.citizen(null);
        mage.setName("Mage");
        // The mercenary is not renamed, so it prints under whatever name the entity gives by
        // default.
        PathfinderMob mercenary = host.create("minecolonies:mercenary");
        PathfinderMob barbarian = host.create("minecolonies:barbarian");
        barbarian.setName("Barbarian");
        for (LivingEntity entity : List.of(knight, ranger, citizen, mage, mercenary, barbarian)) {
            host.addFreshEntity(entity);
            // Calling getClass on the patch throws a NullPointerException if an entity in this
            // list has no humanoid patch.
            HumanoidMobPatch<?> patch = EpicFightCapabilities.getEntityPatch(entity, HumanoidMobPatch.class);
            System.out.println("spawned " + entity.m_5446_().getString() + ": patch=" + patch.getClass().getSimpleName()
                + " armature=" + Armatures.getArmatureFor(patch) + " knockback=" + host.attributes.get(entity.m_6095_()).get(Attributes.f_22282_));
        }
        // Chief barbarian is never spawned; its attribute map is read by entity type only, for
        // comparison with the knockback values printed for the spawned types.
        System.out.println("knockback of minecolonies:chiefbarbarian, which had it already: "
            + host.attributes.get(ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.fromNamespaceAndPath("minecolonies", "chiefbarbarian"))).get(Attributes.f_22282_));
        // A StaffItem in the main hand makes the cast mixin pick the staff variants of each spell
        // animation, so it must be equipped before the casts below.
        mage.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(StaffItem.GRAYBEARD_STAFF));
        // Adds Epic Fight's animated attack goal at priority 1, built from the knight's humanoid
        // patch, to the knight's goal selector.
        knight.f_21345_.addGoal(1, new AnimatedAttackGoal(EpicFightCapabilities.getEntityPatch(knight, HumanoidMobPatch.class)));
        knight.setTarget(barbarian);
        ranger.setTarget(barbarian);
        mage.setTarget(barbarian);

        // Fetched before casting so that its casts, ticks, completions and lastCancelled counters
        // can be read after the 60 ticks.
        AbstractSpell fireBreath = SpellRegistry.getSpell("irons_spellbooks:fire_breath");
        System.out.println("mage casts firebolt: " + IronsSpellsNativeAdapter.tryCastSpellNatively(mage.m_9236_(), mage, "irons_spellbooks:firebolt", 1));
        // When fire_breath is CONTINUOUS, the mixin cancels the adapter, plays the animation and
        // starts the cast tracker, which returns true. A second call while the cast is still
        // active would return false.
        System.out.println("mage casts fire_breath: " + IronsSpellsNativeAdapter.tryCastSpellNatively(mage.m_9236_(), mage, "irons_spellbooks:fire_breath", 1));

        // The 60 ticks run the goals, targets and cast tracker together before anything is read
        // back.
        host.tick(60);

        System.out.println("knight holds " + name(knight.m_6844_(EquipmentSlot.MAINHAND)) + " and " + name(knight.m_6844_(EquipmentSlot.OFFHAND)) + " (the shield came from its building)");
        System.out.println("ranger holds " + name(ranger.m_6844_(EquipmentSlot.MAINHAND)) + ", drawing=" + ranger.m_6117_());
        System.out.println("barbarian health " + barbarian.getHealth() + " (the knight's own melee was skipped, the ranger's shots landed)");
        System.out.println("fire_breath: onCast " + fireBreath.casts + ", ticks " + fireBreath.ticks + ", completed " + fireBreath.completions + " cancelled=" + fireBreath.lastCancelled);
        for (LivingEntity entity : List.of(knight, ranger, citizen, mage, mercenary, barbarian)) {
            HumanoidMobPatch patch = EpicFightCapabilities.getEntityPatch(entity, HumanoidMobPatch.class);
            List<HumanoidMobPatch.HeldItemUpdate> updates = patch.heldItemUpdates();
            System.out.println(entity.m_5446_().getString() + ": held-item updates " + updates.stream().map(u -> u.hand() + " " + name(u.from()) + " -> " + name(u.to())).toList()
                + ", animations played " + patch.playedAnimations());
            // The cast throws a ClassCastException if the render engine returns a renderer that is
            // not a PHumanoidRenderer.
            PHumanoidRenderer renderer = (PHumanoidRenderer) ClientEngine.getInstance().renderEngine.getEntityRenderer(entity);
            // Only a provider that is a RuntimeHumanoidMeshAccessor has a registry name to print.
            // Any other provider is labelled "epicfight biped".
            Object mesh = renderer.getMeshProvider(patch) instanceof RuntimeHumanoidMeshAccessor accessor ? accessor.registryName() : "epicfight biped";
            System.out.println(entity.m_5446_().getString() + ": rendered by " + renderer.getClass().getSimpleName() + " with mesh " + mesh);
        }
        PHumanoidRenderer citizenRenderer = (PHumanoidRenderer) ClientEngine.getInstance().renderEngine.getEntityRenderer(citizen);
        // Renders once with null and 1.0F as the last two arguments, the same way the client tests
        // do, so that lastMesh and the patched layers hold this citizen's frame.
        citizenRenderer.render(citizen, EpicFightCapabilities.getEntityPatch(citizen, HumanoidMobPatch.class), null, 1.0F);
        HumanoidMesh citizenMesh = (HumanoidMesh) citizenRenderer.lastMesh();
        // The armour layer is found by using the CitizenArmorLayer class as the map key.
        WearableItemLayer<?, ?, ?, ?> armourLayer = (WearableItemLayer<?, ?, ?, ?>) citizenRenderer.patchedLayers().get(CitizenArmorLayer.class);
        System.out.println("Citizen: torso hidden=" + citizenMesh.torso.isHidden() + ", armour layer drew " + armourLayer.drawnArmor()
            + ", own chest slot after drawing: " + name(citizen.m_6844_(EquipmentSlot.CHEST)));
    }

    private static String name(ItemStack stack) {
        // Stacks that the first check reports as empty print as "empty". Otherwise the item's
        // registry key is used, and String.valueOf turns a missing key into "null".
        return stack.m_41619_() ? "empty" : String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
    }
}
