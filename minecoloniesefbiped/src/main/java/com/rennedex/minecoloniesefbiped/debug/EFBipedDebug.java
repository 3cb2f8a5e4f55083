/*
 * Debug output controlled by the minecoloniesefbiped.debug JVM system property, which is read once
 * at class load; when it is off, every logging method returns at once. The client methods send a
 * message to the local player's chat when a player exists and also print to standard output, while
 * the server probe only prints. logResolvedMesh reports each entity UUID only once until reset
 * empties the remembered set.
 */
package com.rennedex.minecoloniesefbiped.debug;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class EFBipedDebug {
    /**
     * Boolean.getBoolean is true only for the value "true", ignoring case, as in
     * -Dminecoloniesefbiped.debug=true. Later changes to the property have no effect.
     */
    private static final boolean ENABLED = Boolean.getBoolean("minecoloniesefbiped.debug");
    private static final String PREFIX = "\u00a76[EFBiped]\u00a7r ";

    /**
     * The set grows with every newly reported entity until reset is called.
     */
    private static final Set<UUID> REPORTED_ENTITIES = new HashSet<>();

    /**
     * Logs, once per entity, the renderer class and mesh name resolved for it.
     */
    @OnlyIn(Dist.CLIENT)
    public static void logResolvedMesh(Entity entity, Object renderer, String meshKey) {
        if (!ENABLED || entity == null || renderer == null || meshKey == null) return;

        UUID uuid = entity.m_20148_();
        // add returns false for a UUID already seen, so later calls for the same entity print
        // nothing.
        if (!REPORTED_ENTITIES.add(uuid)) return;

        String entityName = entity.m_5446_().getString();
        String rendererClass = renderer.getClass().getName();

        // Print to player's in-game chat window
        Component message = Component.m_237113_(PREFIX + "\u00a7eACTIVE RENDERER\u00a7r for " + entityName + ": \u00a77" + rendererClass + "\u00a7r | \u00a7bmesh\u00a7r: \u00a77" + meshKey);
        // Without a local player, as at the main menu, the chat message is skipped but the console
        // line still prints.
        if (Minecraft.m_91087_().f_91074_ != null) {
            Minecraft.m_91087_().f_91074_.m_5661_(message, false);
        }

        // Print to system console
        System.out.println("[EFBiped] ACTIVE RENDERER for " + entityName + " (" + uuid.toString() + "): " + rendererClass + " | mesh=" + meshKey);
    }

    /** Clear cached reported entities. */
    public static void reset() {
        REPORTED_ENTITIES.clear();
    }

    public static boolean isEnabled() {
        return ENABLED;
    }

    public static void logServerSideProbe(String message) {
        if (!ENABLED) return;
        System.out.println("[EFBiped] " + message);
    }

    @OnlyIn(Dist.CLIENT)
    public static void reportClientProbe(String message) {
        if (!ENABLED) return;
        String formatted = PREFIX + message;
        if (Minecraft.m_91087_().f_91074_ != null) {
            Minecraft.m_91087_().f_91074_.m_5661_(Component.m_237113_(formatted), false);
        }
        // Section signs are swapped for ampersands so the formatting codes show as plain text on
        // the console.
        System.out.println("[EFBiped] " + message.replace('\u00a7', '&'));
    }
}
