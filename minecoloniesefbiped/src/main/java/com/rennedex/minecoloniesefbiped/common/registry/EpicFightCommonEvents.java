/*
 * Handles two mod-bus events for the minecolonies humanoid types resolved by HumanoidRegistry.
 * Entity patch registration maps each type to a MinecoloniesCitizenPatch factory. Common setup
 * binds each type to the biped armature. Both walk the same list, so an id added to
 * HumanoidRegistry gets both the patch and the armature.
 */
package com.rennedex.minecoloniesefbiped.common.registry;

import com.rennedex.minecoloniesefbiped.common.MinecoloniesCitizenPatch;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

import yesman.epicfight.api.forgeevent.EntityPatchRegistryEvent;
import yesman.epicfight.gameasset.Armatures;

@Mod.EventBusSubscriber(modid = "minecoloniesefbiped", bus = Mod.EventBusSubscriber.Bus.MOD)
public class EpicFightCommonEvents {

    @SubscribeEvent
    public static void onEntityPatchRegistry(EntityPatchRegistryEvent event) {
        HumanoidRegistry.getHumanoids().forEach(type -> {
            if (type != null) {
                // The entity argument is ignored, and each call of the supplier builds a new
                // patch.
                event.getTypeEntry().put(type, entity -> () -> new MinecoloniesCitizenPatch());
            }
        });
    }

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers armature registration to Forge's synchronous work queue after the
        // parallel setup phase.
        event.enqueueWork(() -> {
            HumanoidRegistry.getHumanoids().forEach(type -> {
                if (type != null) {
                    Armatures.registerEntityTypeArmature(type, Armatures.BIPED);
                }
            });
        });
    }
}
