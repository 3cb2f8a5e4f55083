/*
 * Drives the renderer override and an optional debug inspection from the client tick. Static
 * fields track the current level key and a tick counter. Once a player and level have been present
 * for twenty counted ticks and a renderer context exists,
 * EFBipedRendererOverride.forceOverrideFinalRenderers runs once for that level. With debug
 * enabled, after forty counted ticks it logs the patched renderers for citizens, visitors and
 * mercenaries and describes each such loaded entity. Leaving the world or changing level resets
 * all state, so the sequence repeats.
 */
package com.rennedex.minecoloniesefbiped.client;

import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.rennedex.minecoloniesefbiped.MinecoloniesEfBipedMod;
import com.rennedex.minecoloniesefbiped.client.mesh.MinecoloniesMeshResolver;
import com.rennedex.minecoloniesefbiped.common.registry.HumanoidRegistry;
import com.rennedex.minecoloniesefbiped.debug.EFBipedDebug;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.model.Armature;
import yesman.epicfight.client.ClientEngine;
import yesman.epicfight.client.renderer.patched.entity.PatchedEntityRenderer;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

@Mod.EventBusSubscriber(modid = MinecoloniesEfBipedMod.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class EFBipedRuntimeInspector
{
    /**
     * Per-level state: all four fields are reset when the level or player is gone or when the
     * level key changes.
     */
    private static String lastLevelKey = "";
    private static boolean inspectedLevel = false;
    private static boolean overrideApplied = false;
    private static int stableTicks = 0;

    private EFBipedRuntimeInspector()
    {
    }

    /**
     * Only the END phase counts. Trace for a fresh level with a context and debug off: ticks 1 to
     * 20 see stableTicks 0 to 19 and only increment. Tick 21 sees 20, applies the override and
     * increments to 21. Because overrideApplied is now set, it marks the level inspected, after
     * which later ticks do nothing further.
     */
    @SubscribeEvent
    public static void onClientTick(final TickEvent.ClientTickEvent event)
    {
        if (event.phase != TickEvent.Phase.END)
        {
            return;
        }

        final Minecraft minecraft = Minecraft.m_91087_();
        final ClientLevel level = minecraft.f_91073_;
        if (level == null || minecraft.f_91074_ == null)
        {
            stableTicks = 0;
            inspectedLevel = false;
            overrideApplied = false;
            lastLevelKey = "";
            return;
        }

        // The dimension id as a string; a change, such as moving to another dimension, restarts
        // the whole sequence.
        final String levelKey = level.m_46472_().m_135782_().toString();
        if (!levelKey.equals(lastLevelKey))
        {
            lastLevelKey = levelKey;
            inspectedLevel = false;
            overrideApplied = false;
            stableTicks = 0;
        }

        // Wait a few ticks after joining a level before replacing renderers and inspecting entities.
        if (!overrideApplied && stableTicks >= 20 && EFBipedRendererOverride.hasContext())
        {
            // The flag is set before the call, so if the override throws it is not retried for
            // this level. This check comes before the inspectedLevel return, so if debug
            // inspection finished first without a context, the override still runs once a context
            // appears.
            overrideApplied = true;
            EFBipedRendererOverride.forceOverrideFinalRenderers();
        }

        if (inspectedLevel)
        {
            return;
        }

        // Counting stops once inspectedLevel is set, so stableTicks then keeps its last value.
        stableTicks++;
        if (!EFBipedDebug.isEnabled())
        {
            // With debug off, the level only counts as done after the override; without a context
            // the counter keeps climbing every tick.
            if (overrideApplied)
            {
                inspectedLevel = true;
            }
            return;
        }

        // With debug on, inspection waits until the counter reaches 40, twenty ticks after the
        // earliest possible override.
        if (stableTicks < 40)
        {
            return;
        }

        // Set before scanning, so the scan runs once per level even if it throws.
        inspectedLevel = true;
        inspectLoadedEntities(minecraft, level);
    }

    /**
     * Logs the mapping for the three types first, then collects matching entities before
     * reporting, so the count line comes before the per-entity lines.
     */
    private static void inspectLoadedEntities(final Minecraft minecraft, final ClientLevel level)
    {
        final ClientEngine engine = ClientEngine.getInstance();
        EFBipedDebug.reportClientProbe("§binspect§r level=" + level.m_46472_().m_135782_());

        inspectRendererEntry("citizen", engine);
        inspectRendererEntry("visitor", engine);
        inspectRendererEntry("mercenary", engine);

        final List<Entity> targets = new ArrayList<>();
        for (final Entity entity : level.m_104735_())
        {
            // Only the minecolonies namespace with path citizen, visitor or mercenary passes;
            // raider types are not inspected.
            final ResourceLocation key = EntityType.m_20613_(entity.m_6095_());
            if (key == null || !"minecolonies".equals(key.m_135827_()))
            {
                continue;
            }

            final String path = key.m_135815_();
            if (!"citizen".equals(path) && !"visitor".equals(path) && !"mercenary".equals(path))
            {
                continue;
            }

            targets.add(entity);
        }

        EFBipedDebug.reportClientProbe("§binspect§r found " + targets.size() + " target entity(s)");
        for (final Entity entity : targets)
        {
            inspectEntity(minecraft, engine, entity);
        }
    }

    private static void inspectRendererEntry(final String path, final ClientEngine engine)
    {
        final EntityType<?> type = HumanoidRegistry.resolve(path);
        // A type that does not resolve is reported as null without querying the render engine.
        final PatchedEntityRenderer renderer = type == null ? null : engine.renderEngine.getEntityRenderer(type);
        EFBipedDebug.reportClientProbe("§bmap§r minecolonies:" + path + " type=" + (type == null ? "null" : type) + " patched=" + className(renderer));
    }

    /**
     * Reports the vanilla and patched renderers for the entity, the armature class from its Epic
     * Fight patch, and type-specific mesh details.
     */
    private static void inspectEntity(final Minecraft minecraft, final ClientEngine engine, final Entity entity)
    {
        final EntityRenderer<?> vanillaRenderer = minecraft.m_91290_().m_114382_(entity);
        final PatchedEntityRenderer patchedRenderer = engine.renderEngine.getEntityRenderer(entity);
        String armatureName = "<none>";

        if (entity instanceof PathfinderMob mob)
        {
            final LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(mob, LivingEntityPatch.class);
            final Armature armature = patch == null ? null : Armatures.getArmatureFor(patch);
            armatureName = armature == null ? "<none>" : armature.getClass().getName();
        }

        final ResourceLocation key = EntityType.m_20613_(entity.m_6095_());
        String extra = "";
        // Citizens get the full mesh description. A mercenary that is not a citizen reports only
        // the fixed mesh key, which matches the key EFBipedRendererOverride passes for it.
        if (entity instanceof AbstractEntityCitizen citizen)
        {
            final MinecoloniesMeshResolver.CitizenMeshDebug debug = MinecoloniesMeshResolver.describeCitizenMesh(citizen);
            extra = " modelType=" + debug.modelTypeId()
                + " female=" + debug.female()
                + " customTexture=" + debug.customTexture()
                + " hideHeadDecor=" + debug.hideHeadDecor()
                + " hideChestDecor=" + debug.hideChestDecor()
                + " modelClass=" + debug.modelClass()
                + " mesh=" + debug.debugKey();
        }
        else if (key != null && "mercenary".equals(key.m_135815_()))
        {
            extra = " mesh=mercenary";
        }

        EFBipedDebug.reportClientProbe("§bentity§r " + entity.m_5446_().getString() + " type=" + key + " vanilla=" + className(vanillaRenderer) + " patched=" + className(patchedRenderer) + " armature=" + armatureName + extra);
    }

    private static String className(final Object object)
    {
        return object == null ? "<null>" : object.getClass().getName();
    }
}
