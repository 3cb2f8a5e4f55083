/*
 * Replaces the Epic Fight patched renderers registered for MineColonies citizens, visitors,
 * mercenaries and raider types with renderers from this package. A renderer context must first be
 * stored through rememberContext. forceOverrideFinalRenderers then reads the render engine's
 * private provider and cache maps by reflection and hands them to one helper per entity kind. Each
 * helper resolves the entity type by its registry path and swaps the provider entry for a factory
 * that builds the new renderer. It then puts an eagerly built instance into the cache and reports
 * the renderer classes before and after through the debug probe.
 */
package com.rennedex.minecoloniesefbiped.client;

import com.minecolonies.core.client.model.MercenaryModel;
import com.minecolonies.core.client.model.raiders.ModelAmazon;
import com.minecolonies.core.client.model.raiders.ModelAmazonChief;
import com.minecolonies.core.client.model.raiders.ModelAmazonSpearman;
import com.minecolonies.core.client.model.raiders.ModelArcherMummy;
import com.minecolonies.core.client.model.raiders.ModelArcherNorsemen;
import com.minecolonies.core.client.model.raiders.ModelChiefNorsemen;
import com.minecolonies.core.client.model.raiders.ModelMummy;
import com.minecolonies.core.client.model.raiders.ModelPharaoh;
import com.minecolonies.core.client.model.raiders.ModelShieldmaiden;
import com.minecolonies.core.event.ClientRegistryHandler;
import com.rennedex.minecoloniesefbiped.client.mesh.MinecoloniesMeshResolver;
import com.rennedex.minecoloniesefbiped.common.registry.HumanoidRegistry;
import com.rennedex.minecoloniesefbiped.debug.EFBipedDebug;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;

import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.client.ClientEngine;
import yesman.epicfight.client.events.engine.RenderEngine;
import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.patched.entity.PatchedEntityRenderer;

public final class EFBipedRendererOverride
{
    /**
     * These are registry paths under the minecolonies namespace, as the probe messages print them,
     * and they are passed to HumanoidRegistry.resolve.
     */
    private static final String PATH_CITIZEN = "citizen";
    private static final String PATH_VISITOR = "visitor";
    private static final String PATH_MERCENARY = "mercenary";

    /**
     * Shared by every override, and read again each time a stored factory or model supplier runs,
     * so those use whatever context is current at that moment rather than the one present when
     * they were registered. It is null until rememberContext is called.
     */
    private static EntityRendererProvider.Context context;

    private EFBipedRendererOverride()
    {
    }

    /**
     * Calling this again also changes the context seen by factories and suppliers registered
     * earlier, because they read the field when invoked rather than capturing its value.
     */
    public static void rememberContext(final EntityRendererProvider.Context rendererContext)
    {
        context = rendererContext;
    }

    /**
     * Lets callers delay the override until a context exists, since forceOverrideFinalRenderers
     * otherwise only logs and returns.
     */
    public static boolean hasContext()
    {
        return context != null;
    }

    /**
     * Both guards log and return without touching the engine, so a call made too early can be
     * repeated later. Each helper handles one type and skips only that type when it does not
     * resolve, so one missing entity type does not stop the others.
     */
    public static void forceOverrideFinalRenderers()
    {
        if (context == null)
        {
            EFBipedDebug.logServerSideProbe("renderer override skipped: context not initialized");
            return;
        }

        final RenderEngine engine = ClientEngine.getInstance().renderEngine;
        if (engine == null)
        {
            EFBipedDebug.logServerSideProbe("renderer override skipped: render engine unavailable");
            return;
        }

        try
        {
            // Epic Fight keeps its renderer provider and cache private, so they are replaced via reflection.
            final Field providerField = RenderEngine.class.getDeclaredField("entityRendererProvider");
            final Field cacheField = RenderEngine.class.getDeclaredField("entityRendererCache");
            providerField.setAccessible(true);
            cacheField.setAccessible(true);

            // The generic casts are unchecked; at runtime only the Map type itself is checked, not
            // the key and value types.
            final Map<EntityType<?>, Function<EntityType<?>, PatchedEntityRenderer>> provider = (Map<EntityType<?>, Function<EntityType<?>, PatchedEntityRenderer>>) providerField.get(engine);
            final Map<EntityType<?>, PatchedEntityRenderer> cache = (Map<EntityType<?>, PatchedEntityRenderer>) cacheField.get(engine);

            // Citizens and visitors both get MinecoloniesCitizenRenderer; only the registry path
            // differs.
            overrideCitizen(provider, cache, PATH_CITIZEN);
            overrideCitizen(provider, cache, PATH_VISITOR);

            overrideMercenary(provider, cache);

            // Each raider entry gives the entity path, the mesh key, and a supplier for the model
            // the mesh is built from. The barbarian and pirate kinds use a plain HumanoidModel on
            // ModelLayers.f_171164_, while the later kinds use their own MineColonies model class
            // with the matching ClientRegistryHandler layer. Camp variants reuse the mesh key of
            // their counterpart, e.g. campbarbarian and barbarian both pass barbarian_outer_armor.
            overrideRaider(provider, cache, "barbarian", "barbarian_outer_armor", () -> new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)));
            overrideRaider(provider, cache, "archerbarbarian", "barbarian_outer_armor", () -> new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)));
            overrideRaider(provider, cache, "chiefbarbarian", "barbarian_chief_outer_armor", () -> new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)));
            overrideRaider(provider, cache, "campbarbarian", "barbarian_outer_armor", () -> new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)));
            overrideRaider(provider, cache, "camparcherbarbarian", "barbarian_outer_armor", () -> new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)));
            overrideRaider(provider, cache, "campchiefbarbarian", "barbarian_chief_outer_armor", () -> new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)));
            overrideRaider(provider, cache, "pirate", "pirate_outer_armor", () -> new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)));
            overrideRaider(provider, cache, "archerpirate", "pirate_archer_outer_armor", () -> new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)));
            overrideRaider(provider, cache, "chiefpirate", "pirate_chief_inner_armor", () -> new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)));
            overrideRaider(provider, cache, "camppirate", "pirate_outer_armor", () -> new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)));
            overrideRaider(provider, cache, "camparcherpirate", "pirate_archer_outer_armor", () -> new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)));
            overrideRaider(provider, cache, "campchiefpirate", "pirate_chief_inner_armor", () -> new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)));
            overrideRaider(provider, cache, "drownedpirate", "drowned_pirate_outer_armor", () -> new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)));
            overrideRaider(provider, cache, "drownedarcherpirate", "drowned_archer_pirate_outer_armor", () -> new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)));
            overrideRaider(provider, cache, "drownedchiefpirate", "drowned_chief_pirate_inner_armor", () -> new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)));
            overrideRaider(provider, cache, "campdrownedpirate", "drowned_pirate_outer_armor", () -> new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)));
            overrideRaider(provider, cache, "campdrownedarcherpirate", "drowned_archer_pirate_outer_armor", () -> new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)));
            overrideRaider(provider, cache, "campdrownedchiefpirate", "drowned_chief_pirate_inner_armor", () -> new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)));
            overrideRaider(provider, cache, "mummy", "mummy", () -> new ModelMummy(context.m_174023_(ClientRegistryHandler.MUMMY)));
            overrideRaider(provider, cache, "archermummy", "archer_mummy", () -> new ModelArcherMummy(context.m_174023_(ClientRegistryHandler.ARCHER_MUMMY)));
            overrideRaider(provider, cache, "pharao", "pharaoh", () -> new ModelPharaoh(context.m_174023_(ClientRegistryHandler.PHARAO)));
            overrideRaider(provider, cache, "campmummy", "mummy", () -> new ModelMummy(context.m_174023_(ClientRegistryHandler.MUMMY)));
            overrideRaider(provider, cache, "camparchermummy", "archer_mummy", () -> new ModelArcherMummy(context.m_174023_(ClientRegistryHandler.ARCHER_MUMMY)));
            overrideRaider(provider, cache, "camppharao", "pharaoh", () -> new ModelPharaoh(context.m_174023_(ClientRegistryHandler.PHARAO)));
            overrideRaider(provider, cache, "shieldmaiden", "shieldmaiden", () -> new ModelShieldmaiden(context.m_174023_(ClientRegistryHandler.SHIELD_MAIDEN)));
            overrideRaider(provider, cache, "norsemenarcher", "norse_archer", () -> new ModelArcherNorsemen(context.m_174023_(ClientRegistryHandler.NORSEMEN_ARCHER)));
            overrideRaider(provider, cache, "norsemenchief", "norse_chief", () -> new ModelChiefNorsemen(context.m_174023_(ClientRegistryHandler.NORSEMEN_CHIEF)));
            overrideRaider(provider, cache, "campshieldmaiden", "shieldmaiden", () -> new ModelShieldmaiden(context.m_174023_(ClientRegistryHandler.SHIELD_MAIDEN)));
            overrideRaider(provider, cache, "campnorsemenarcher", "norse_archer", () -> new ModelArcherNorsemen(context.m_174023_(ClientRegistryHandler.NORSEMEN_ARCHER)));
            overrideRaider(provider, cache, "campnorsemenchief", "norse_chief", () -> new ModelChiefNorsemen(context.m_174023_(ClientRegistryHandler.NORSEMEN_CHIEF)));
            overrideRaider(provider, cache, "amazon", "amazon", () -> new ModelAmazon(context.m_174023_(ClientRegistryHandler.AMAZON)));
            overrideRaider(provider, cache, "amazonspearman", "amazon_spearman", () -> new ModelAmazonSpearman(context.m_174023_(ClientRegistryHandler.AMAZON_SPEARMAN)));
            overrideRaider(provider, cache, "amazonchief", "amazon_chief", () -> new ModelAmazonChief(context.m_174023_(ClientRegistryHandler.AMAZON_CHIEF)));
            overrideRaider(provider, cache, "campamazon", "amazon", () -> new ModelAmazon(context.m_174023_(ClientRegistryHandler.AMAZON)));
            overrideRaider(provider, cache, "campamazonspearman", "amazon_spearman", () -> new ModelAmazonSpearman(context.m_174023_(ClientRegistryHandler.AMAZON_SPEARMAN)));
            overrideRaider(provider, cache, "campamazonchief", "amazon_chief", () -> new ModelAmazonChief(context.m_174023_(ClientRegistryHandler.AMAZON_CHIEF)));
        }
        catch (final ReflectiveOperationException exception)
        {
            // All reflective lookups run before the first helper is called, so when this is thrown
            // no provider or cache entry has been changed yet. The cause is kept, and the
            // unchecked exception reaches the caller.
            throw new IllegalStateException("Failed to force Epic Fight final renderer ownership", exception);
        }
    }

    /**
     * Citizen-style override: no fixed mesh is resolved here, and the renderer receives only the
     * context and entity type.
     */
    private static void overrideCitizen(
        final Map<EntityType<?>, Function<EntityType<?>, PatchedEntityRenderer>> provider,
        final Map<EntityType<?>, PatchedEntityRenderer> cache,
        final String path)
    {
        final EntityType<?> type = HumanoidRegistry.resolve(path);
        if (type == null)
        {
            EFBipedDebug.logServerSideProbe("renderer override skipped for minecolonies:" + path + " because type is null");
            return;
        }

        // Captured before any change so the probe can show which renderer was replaced; it is null
        // when nothing had been cached yet, and is then printed as <null>.
        final PatchedEntityRenderer before = cache.get(type);
        provider.remove(type);
        // The stored factory serves later renderer creation for this type. It builds a fresh
        // renderer for whatever type it is given, then runs initLayerLast, the same
        // construct-then-init order used for the eager instance below.
        provider.put(type, entityType -> {
            final MinecoloniesCitizenRenderer renderer = new MinecoloniesCitizenRenderer(context, entityType);
            renderer.initLayerLast(context, entityType);
            return renderer;
        });

        // Built now and cached so the type already maps to the new renderer without waiting for
        // the factory; this overwrites any renderer cached before.
        final MinecoloniesCitizenRenderer forced = new MinecoloniesCitizenRenderer(context, type);
        forced.initLayerLast(context, type);
        cache.put(type, forced);
        // The after value is read back from the cache rather than taken from forced, so the
        // message shows what the map actually holds after the put.
        EFBipedDebug.reportClientProbe("§boverride§r minecolonies:" + path + " before=" + className(before) + " after=" + className(cache.get(type)));
    }

    private static void overrideMercenary(
        final Map<EntityType<?>, Function<EntityType<?>, PatchedEntityRenderer>> provider,
        final Map<EntityType<?>, PatchedEntityRenderer> cache)
    {
        final EntityType<?> type = HumanoidRegistry.resolve(PATH_MERCENARY);
        if (type == null)
        {
            EFBipedDebug.logServerSideProbe("renderer override skipped for minecolonies:mercenary because type is null");
            return;
        }

        // Resolved once, before the factory is stored, so the factory and the cached instance
        // share this accessor. The model supplier is handed to the resolver instead of being
        // called here.
        final AssetAccessor<HumanoidMesh> accessor = MinecoloniesMeshResolver.resolveFixedMesh(
            "mercenary",
            () -> new MercenaryModel(context.m_174023_(ClientRegistryHandler.MERCENARY)));

        final PatchedEntityRenderer before = cache.get(type);
        provider.remove(type);
        provider.put(type, entityType -> {
            // For the mercenary the mesh key and the renderer's name argument are the same
            // literal.
            final MinecoloniesFixedModelRenderer renderer = new MinecoloniesFixedModelRenderer(context, entityType, accessor, "mercenary");
            renderer.initLayerLast(context, entityType);
            return renderer;
        });

        final MinecoloniesFixedModelRenderer forced = new MinecoloniesFixedModelRenderer(context, type, accessor, "mercenary");
        forced.initLayerLast(context, type);
        cache.put(type, forced);
        EFBipedDebug.reportClientProbe("§boverride§r minecolonies:mercenary before=" + className(before) + " after=" + className(cache.get(type)));
    }

    /**
     * Same steps as overrideMercenary, with the entity path and mesh key as parameters. Path
     * selects the entity type, while meshKey selects the mesh and is passed to every renderer
     * built for that type.
     */
    private static void overrideRaider(
        final Map<EntityType<?>, Function<EntityType<?>, PatchedEntityRenderer>> provider,
        final Map<EntityType<?>, PatchedEntityRenderer> cache,
        final String path,
        final String meshKey,
        final Supplier<? extends HumanoidModel<?>> modelSupplier)
    {
        final EntityType<?> type = HumanoidRegistry.resolve(path);
        if (type == null)
        {
            EFBipedDebug.logServerSideProbe("renderer override skipped for minecolonies:" + path + " because type is null");
            return;
        }

        // Resolved only after the type check, so a raider type absent from the registry never
        // reaches mesh resolution.
        final AssetAccessor<HumanoidMesh> accessor = MinecoloniesMeshResolver.resolveFixedMesh(meshKey, modelSupplier);

        final PatchedEntityRenderer before = cache.get(type);
        provider.remove(type);
        provider.put(type, entityType -> {
            final MinecoloniesFixedModelRenderer renderer = new MinecoloniesFixedModelRenderer(context, entityType, accessor, meshKey);
            renderer.initLayerLast(context, entityType);
            return renderer;
        });

        final MinecoloniesFixedModelRenderer forced = new MinecoloniesFixedModelRenderer(context, type, accessor, meshKey);
        forced.initLayerLast(context, type);
        cache.put(type, forced);
        EFBipedDebug.reportClientProbe("§boverride§r minecolonies:" + path + " mesh=" + meshKey + " before=" + className(before) + " after=" + className(cache.get(type)));
    }

    /**
     * Null-safe label for probe messages.
     */
    private static String className(final Object object)
    {
        return object == null ? "<null>" : object.getClass().getName();
    }
}
