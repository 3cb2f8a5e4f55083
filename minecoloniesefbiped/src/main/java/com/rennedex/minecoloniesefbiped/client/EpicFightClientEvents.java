/*
 * Registers Epic Fight patched renderers for MineColonies entity types when
 * PatchedRenderersEvent.Add fires on the client mod bus. The handler first stores the renderer
 * context and initializes MinecoloniesMeshResolver. Then, for each entity type it names, it looks
 * up the EntityType by path and registers a renderer factory. Citizens and visitors get
 * MinecoloniesCitizenRenderer, which picks a mesh per entity. Mercenaries and raider types get
 * MinecoloniesFixedModelRenderer, bound to one mesh resolved from a HumanoidModel supplier. Any
 * type that resolves to null is logged and skipped, so a missing entity type never reaches
 * addPatchedEntityRenderer.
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

import java.util.function.Supplier;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.client.forgeevent.PatchedRenderersEvent;
import yesman.epicfight.client.mesh.HumanoidMesh;

@Mod.EventBusSubscriber(modid = "minecoloniesefbiped", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class EpicFightClientEvents {
    @SubscribeEvent
    public static void onPatchedRenderersAdd(PatchedRenderersEvent.Add event) {
        // These three steps run before any registration, so the stored context and the resolver
        // initialization are in place before resolveFixedMesh is called below. The same context is
        // also captured by every renderer factory.
        EFBipedDebug.logServerSideProbe("PatchedRenderersEvent.Add fired");
        EFBipedRendererOverride.rememberContext(event.getContext());
        MinecoloniesMeshResolver.ensureInitialized(event.getContext());

        // Citizen and visitor share one renderer class; the mesh is chosen later, per entity, in
        // MinecoloniesCitizenRenderer.getMeshProvider rather than fixed here.
        registerCitizen(event, type("citizen"));
        registerCitizen(event, type("visitor"));

        // Each registerFixed call pairs a type path with a mesh key and a supplier. The supplier
        // defers building the model until resolveFixedMesh is given it, instead of constructing
        // every model up front.
        registerFixed(event, type("mercenary"), "mercenary", () -> new MercenaryModel(event.getContext().m_174023_(ClientRegistryHandler.MERCENARY)));
        // Barbarians, pirates and drowned pirates all build a plain HumanoidModel on
        // ModelLayers.f_171164_. Only the mesh key tells their meshes apart, so two types with
        // equal keys, such as barbarian and archerbarbarian, get the same key and model.
        registerFixed(event, type("barbarian"), "barbarian_outer_armor", () -> new HumanoidModel<>(event.getContext().m_174023_(ModelLayers.f_171164_)));
        registerFixed(event, type("archerbarbarian"), "barbarian_outer_armor", () -> new HumanoidModel<>(event.getContext().m_174023_(ModelLayers.f_171164_)));
        registerFixed(event, type("chiefbarbarian"), "barbarian_chief_outer_armor", () -> new HumanoidModel<>(event.getContext().m_174023_(ModelLayers.f_171164_)));
        registerFixed(event, type("campbarbarian"), "barbarian_outer_armor", () -> new HumanoidModel<>(event.getContext().m_174023_(ModelLayers.f_171164_)));
        registerFixed(event, type("camparcherbarbarian"), "barbarian_outer_armor", () -> new HumanoidModel<>(event.getContext().m_174023_(ModelLayers.f_171164_)));
        registerFixed(event, type("campchiefbarbarian"), "barbarian_chief_outer_armor", () -> new HumanoidModel<>(event.getContext().m_174023_(ModelLayers.f_171164_)));
        registerFixed(event, type("pirate"), "pirate_outer_armor", () -> new HumanoidModel<>(event.getContext().m_174023_(ModelLayers.f_171164_)));
        registerFixed(event, type("archerpirate"), "pirate_archer_outer_armor", () -> new HumanoidModel<>(event.getContext().m_174023_(ModelLayers.f_171164_)));
        registerFixed(event, type("chiefpirate"), "pirate_chief_inner_armor", () -> new HumanoidModel<>(event.getContext().m_174023_(ModelLayers.f_171164_)));
        registerFixed(event, type("camppirate"), "pirate_outer_armor", () -> new HumanoidModel<>(event.getContext().m_174023_(ModelLayers.f_171164_)));
        registerFixed(event, type("camparcherpirate"), "pirate_archer_outer_armor", () -> new HumanoidModel<>(event.getContext().m_174023_(ModelLayers.f_171164_)));
        registerFixed(event, type("campchiefpirate"), "pirate_chief_inner_armor", () -> new HumanoidModel<>(event.getContext().m_174023_(ModelLayers.f_171164_)));
        registerFixed(event, type("drownedpirate"), "drowned_pirate_outer_armor", () -> new HumanoidModel<>(event.getContext().m_174023_(ModelLayers.f_171164_)));
        registerFixed(event, type("drownedarcherpirate"), "drowned_archer_pirate_outer_armor", () -> new HumanoidModel<>(event.getContext().m_174023_(ModelLayers.f_171164_)));
        registerFixed(event, type("drownedchiefpirate"), "drowned_chief_pirate_inner_armor", () -> new HumanoidModel<>(event.getContext().m_174023_(ModelLayers.f_171164_)));
        registerFixed(event, type("campdrownedpirate"), "drowned_pirate_outer_armor", () -> new HumanoidModel<>(event.getContext().m_174023_(ModelLayers.f_171164_)));
        registerFixed(event, type("campdrownedarcherpirate"), "drowned_archer_pirate_outer_armor", () -> new HumanoidModel<>(event.getContext().m_174023_(ModelLayers.f_171164_)));
        registerFixed(event, type("campdrownedchiefpirate"), "drowned_chief_pirate_inner_armor", () -> new HumanoidModel<>(event.getContext().m_174023_(ModelLayers.f_171164_)));
        // Mummies, pharaohs, norsemen, shieldmaidens, amazons and the mercenary use their own
        // model class on a ClientRegistryHandler layer. Each camp variant below repeats its base
        // type's key and supplier, for example campmummy reuses "mummy".
        registerFixed(event, type("mummy"), "mummy", () -> new ModelMummy(event.getContext().m_174023_(ClientRegistryHandler.MUMMY)));
        registerFixed(event, type("archermummy"), "archer_mummy", () -> new ModelArcherMummy(event.getContext().m_174023_(ClientRegistryHandler.ARCHER_MUMMY)));
        registerFixed(event, type("pharao"), "pharaoh", () -> new ModelPharaoh(event.getContext().m_174023_(ClientRegistryHandler.PHARAO)));
        registerFixed(event, type("campmummy"), "mummy", () -> new ModelMummy(event.getContext().m_174023_(ClientRegistryHandler.MUMMY)));
        registerFixed(event, type("camparchermummy"), "archer_mummy", () -> new ModelArcherMummy(event.getContext().m_174023_(ClientRegistryHandler.ARCHER_MUMMY)));
        registerFixed(event, type("camppharao"), "pharaoh", () -> new ModelPharaoh(event.getContext().m_174023_(ClientRegistryHandler.PHARAO)));
        registerFixed(event, type("shieldmaiden"), "shieldmaiden", () -> new ModelShieldmaiden(event.getContext().m_174023_(ClientRegistryHandler.SHIELD_MAIDEN)));
        registerFixed(event, type("norsemenarcher"), "norse_archer", () -> new ModelArcherNorsemen(event.getContext().m_174023_(ClientRegistryHandler.NORSEMEN_ARCHER)));
        registerFixed(event, type("norsemenchief"), "norse_chief", () -> new ModelChiefNorsemen(event.getContext().m_174023_(ClientRegistryHandler.NORSEMEN_CHIEF)));
        registerFixed(event, type("campshieldmaiden"), "shieldmaiden", () -> new ModelShieldmaiden(event.getContext().m_174023_(ClientRegistryHandler.SHIELD_MAIDEN)));
        registerFixed(event, type("campnorsemenarcher"), "norse_archer", () -> new ModelArcherNorsemen(event.getContext().m_174023_(ClientRegistryHandler.NORSEMEN_ARCHER)));
        registerFixed(event, type("campnorsemenchief"), "norse_chief", () -> new ModelChiefNorsemen(event.getContext().m_174023_(ClientRegistryHandler.NORSEMEN_CHIEF)));
        registerFixed(event, type("amazon"), "amazon", () -> new ModelAmazon(event.getContext().m_174023_(ClientRegistryHandler.AMAZON)));
        registerFixed(event, type("amazonspearman"), "amazon_spearman", () -> new ModelAmazonSpearman(event.getContext().m_174023_(ClientRegistryHandler.AMAZON_SPEARMAN)));
        registerFixed(event, type("amazonchief"), "amazon_chief", () -> new ModelAmazonChief(event.getContext().m_174023_(ClientRegistryHandler.AMAZON_CHIEF)));
        registerFixed(event, type("campamazon"), "amazon", () -> new ModelAmazon(event.getContext().m_174023_(ClientRegistryHandler.AMAZON)));
        registerFixed(event, type("campamazonspearman"), "amazon_spearman", () -> new ModelAmazonSpearman(event.getContext().m_174023_(ClientRegistryHandler.AMAZON_SPEARMAN)));
        registerFixed(event, type("campamazonchief"), "amazon_chief", () -> new ModelAmazonChief(event.getContext().m_174023_(ClientRegistryHandler.AMAZON_CHIEF)));
    }

    /**
     * Wraps HumanoidRegistry.resolve with a log line; a null result is logged as "null" and
     * returned unchanged, and both register methods treat it as "skip".
     */
    private static EntityType<?> type(String path) {
        EntityType<?> type = HumanoidRegistry.resolve(path);
        EFBipedDebug.logServerSideProbe("resolved renderer target minecolonies:" + path + " -> " + (type == null ? "null" : type.toString()));
        return type;
    }

    /**
     * The factory reads event.getContext() each time it is called. It builds a new
     * MinecoloniesCitizenRenderer and returns it only after initLayerLast, so each renderer's
     * layers are set up before Epic Fight receives it.
     */
    private static void registerCitizen(PatchedRenderersEvent.Add event, EntityType<?> type) {
        if (type != null) {
            EFBipedDebug.logServerSideProbe("registering citizen patched renderer for " + type);
            event.addPatchedEntityRenderer(type, entityType ->
                    new MinecoloniesCitizenRenderer(event.getContext(), entityType).initLayerLast(event.getContext(), entityType));
        } else {
            EFBipedDebug.logServerSideProbe("skipping citizen patched renderer registration because entity type is null");
        }
    }

    /**
     * Unlike the citizen path, the mesh accessor is resolved once here at registration, not per
     * entity. The debugKey is both the lookup key for resolveFixedMesh and the label used in the
     * logs.
     */
    private static void registerFixed(PatchedRenderersEvent.Add event, EntityType<?> type, String debugKey, Supplier<? extends HumanoidModel<?>> supplier) {
        if (type != null) {
            EFBipedDebug.logServerSideProbe("registering fixed patched renderer for " + type + " mesh=" + debugKey);
            AssetAccessor<HumanoidMesh> accessor = MinecoloniesMeshResolver.resolveFixedMesh(debugKey, supplier);
            // The factory captures accessor and debugKey, so every renderer created for this type
            // shares the one accessor resolved above.
            event.addPatchedEntityRenderer(type, entityType ->
                    new MinecoloniesFixedModelRenderer(event.getContext(), entityType, accessor, debugKey).initLayerLast(event.getContext(), entityType));
        } else {
            EFBipedDebug.logServerSideProbe("skipping fixed patched renderer registration for mesh=" + debugKey + " because entity type is null");
        }
    }
}
