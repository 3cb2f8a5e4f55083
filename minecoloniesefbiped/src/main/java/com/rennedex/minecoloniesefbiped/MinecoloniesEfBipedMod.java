package com.rennedex.minecoloniesefbiped;

import com.rennedex.minecoloniesefbiped.common.combat.EpicFightEquipmentSync;
import com.rennedex.minecoloniesefbiped.common.combat.GuardJobConfigReloadListener;
import com.rennedex.minecoloniesefbiped.common.compat.MageCompatLoader;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

/**
 * MinecoloniesEfBiped mod entry point; registers the Forge event listeners.
 */
@Mod(MinecoloniesEfBipedMod.MOD_ID)
public final class MinecoloniesEfBipedMod {

    public static final String MOD_ID = "minecoloniesefbiped";

    /**
     * Each listener is a static method reference, so Forge infers the event type from its
     * parameter.
     */
    public MinecoloniesEfBipedMod() {
        MinecraftForge.EVENT_BUS.addListener(EpicFightEquipmentSync::onEntityJoin);
        MinecraftForge.EVENT_BUS.addListener(GuardJobConfigReloadListener::addReloadListener);
        if (ModList.get().isLoaded("ironsspellbooks") && ModList.get().isLoaded("efiscompat")) {
            MageCompatLoader.register();
        }
    }
}
