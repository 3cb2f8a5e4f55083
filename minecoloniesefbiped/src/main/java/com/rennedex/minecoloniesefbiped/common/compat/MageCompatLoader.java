package com.rennedex.minecoloniesefbiped.common.compat;

import net.minecraftforge.common.MinecraftForge;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Mage compat entrypoint. Registers the Forge event listeners of the
 * continuous cast tracker. The death listener clears cast state that the tick listener would
 * otherwise keep.
 */
public final class MageCompatLoader {

    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Nothing here checks for either mod. The log text relies on the caller having done that
     * before calling register.
     */
    public static void register() {
        MinecraftForge.EVENT_BUS.addListener(ContinuousCastTracker::onLivingTick);
        MinecraftForge.EVENT_BUS.addListener(ContinuousCastTracker::onLivingDeath);
        LOGGER.info("[minecoloniesefbiped] Mage compat enabled (ironsspellbooks + efiscompat found).");
    }
}
