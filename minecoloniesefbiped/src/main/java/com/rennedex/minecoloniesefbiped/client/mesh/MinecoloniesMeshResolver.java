/*
 * Maps MineColonies citizens, and fixed vanilla models, to Epic Fight humanoid meshes that are
 * baked on first use and cached under a string key. resolveCitizenMesh asks describeCitizenMesh
 * for a key built from the model type id, sex and whether head or chest armor is shown. It then
 * fetches or creates a RuntimeHumanoidMeshAccessor whose supplier bakes that variant later.
 * ensureInitialized has to run once with a renderer context before describe can look anything up;
 * until then it reports "uninitialized". Variants that hide decoration first switch parts off on
 * the shared citizen model, bake, and restore every part in a finally block.
 */
package com.rennedex.minecoloniesefbiped.client.mesh;

import com.minecolonies.api.client.render.modeltype.CitizenModel;
import com.minecolonies.api.client.render.modeltype.IModelType;
import com.minecolonies.api.client.render.modeltype.ModModelTypes;
import com.minecolonies.api.client.render.modeltype.registry.IModelTypeRegistry;
import com.minecolonies.api.colony.ICitizenDataView;
import com.minecolonies.api.entity.citizen.AbstractEntityCitizen;
import com.minecolonies.apiimp.initializer.ModModelTypeInitializer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.client.model.Meshes;
import yesman.epicfight.client.mesh.HumanoidMesh;

public final class MinecoloniesMeshResolver {
    public record ResolvedMesh(AssetAccessor<HumanoidMesh> accessor, String debugKey) {
    }

    public record CitizenMeshDebug(
            ResourceLocation modelTypeId,
            boolean female,
            String debugKey,
            String modelClass,
            boolean customTexture,
            boolean hideHeadDecor,
            boolean hideChestDecor
    ) {
    }

    private static final AtomicBoolean INITIALIZED = new AtomicBoolean(false);
    /**
     * Holds one accessor per debug key, shared by citizen and fixed meshes. Keys must not collide
     * across the two. Entries are never removed.
     */
    private static final Map<String, AssetAccessor<HumanoidMesh>> CACHE = new ConcurrentHashMap<>();

    private MinecoloniesMeshResolver() {
    }

    public static void ensureInitialized(EntityRendererProvider.Context context) {
        // compareAndSet lets only the first caller run the type initializer, even when several
        // threads call at once.
        if (INITIALIZED.compareAndSet(false, true)) {
            ModModelTypeInitializer.init(context);
        }
    }

    public static ResolvedMesh resolveCitizenMesh(EntityRendererProvider.Context context, AbstractEntityCitizen citizen) {
        ensureInitialized(context);

        var debug = describeCitizenMesh(context, citizen);
        // Also covers a citizen with no model type. No cache entry is made; the shared biped mesh
        // is returned under a fixed key.
        if (debug.modelTypeId() == null) {
            return new ResolvedMesh(
                    Meshes.BIPED,
                    "fallback/biped/null_model_type"
            );
        }

        // Only the accessor is created here; baking waits for its first get(). The lambda captures
        // the first caller's debug record, and later citizens with the same key reuse that
        // accessor. Every field it bakes from is also encoded in the key.
        AssetAccessor<HumanoidMesh> accessor = CACHE.computeIfAbsent(debug.debugKey(), key ->
                new RuntimeHumanoidMeshAccessor(
                        idFor(key),
                        () -> bakeCitizenModel(debug.modelTypeId(), debug.female(), debug.hideHeadDecor(), debug.hideChestDecor())
                )
        );
        return new ResolvedMesh(accessor, debug.debugKey());
    }

    public static CitizenMeshDebug describeCitizenMesh(EntityRendererProvider.Context context, AbstractEntityCitizen citizen) {
        ensureInitialized(context);
        return describeCitizenMesh(citizen);
    }

    public static CitizenMeshDebug describeCitizenMesh(AbstractEntityCitizen citizen) {
        if (!INITIALIZED.get()) {
            // Before initialization no registry lookup is attempted, and the null model type id
            // sends resolveCitizenMesh to its fallback.
            return new CitizenMeshDebug(null, citizen.isFemale(), "uninitialized", "<uninitialized>", false, false, false);
        }

        final boolean customTexture = citizen.getCitizenDataView() != null
                && citizen.getCitizenDataView().getCustomTexture() != null;
        final ResourceLocation modelTypeId;
        final boolean female;
        // A custom texture forces the CUSTOM_ID type and the male model, whatever the citizen's
        // own type and sex.
        if (customTexture) {
            modelTypeId = ModModelTypes.CUSTOM_ID;
            female = false;
        } else {
            modelTypeId = citizen.getModelType();
            female = citizen.isFemale();
        }

        // A flag is true when m_41619_ reports false for the item shown in that slot. Each flag is
        // a separate mesh variant.
        final boolean hideHeadDecor = !getDisplayArmor(citizen, EquipmentSlot.HEAD).m_41619_();
        final boolean hideChestDecor = !getDisplayArmor(citizen, EquipmentSlot.CHEST).m_41619_();

        if (modelTypeId == null) {
            return new CitizenMeshDebug(null, female, "fallback/biped/null_model_type", "<none>", customTexture, hideHeadDecor, hideChestDecor);
        }

        final IModelType modelType = IModelTypeRegistry.getInstance().getModelType(modelTypeId);
        CitizenModel<AbstractEntityCitizen> model = null;
        if (modelType != null) {
            // If there is no female model, the male one is used. The model chosen here only feeds
            // the modelClass text; bakeCitizenModel repeats the lookup itself.
            model = female ? modelType.getFemaleModel() : modelType.getMaleModel();
            if (model == null) {
                model = modelType.getMaleModel();
            }
        }
        // Example: id "ns:kind/x", male, chest armor only gives key "ns:kind_x/male/head0/chest1".
        return new CitizenMeshDebug(
                modelTypeId,
                female,
                sanitize(modelTypeId) + "/" + (female ? "female" : "male")
                        + "/head" + (hideHeadDecor ? "1" : "0")
                        + "/chest" + (hideChestDecor ? "1" : "0"),
                model == null ? "<null>" : model.getClass().getName(),
                customTexture,
                hideHeadDecor,
                hideChestDecor
        );
    }

    /**
     * Shares CACHE with citizen meshes. The supplier is called only on the first get() of a new
     * key, and a missing required part throws from that get().
     */
    public static AssetAccessor<HumanoidMesh> resolveFixedMesh(String debugKey, Supplier<? extends HumanoidModel<?>> supplier) {
        return CACHE.computeIfAbsent(
                debugKey,
                key -> new RuntimeHumanoidMeshAccessor(
                        idFor(key),
                        () -> MinecoloniesMeshBaker.bake(
                                supplier.get(),
                                debugKey
                        )
                )
        );
    }

    private static HumanoidMesh bakeCitizenModel(ResourceLocation modelTypeId, boolean female, boolean hideHeadDecor, boolean hideChestDecor) {
        final IModelType modelType = IModelTypeRegistry.getInstance().getModelType(modelTypeId);
        if (modelType == null) {
            // An unknown type, or a type with no model, yields the shared biped mesh, which the
            // accessor then keeps for this key.
            return Meshes.BIPED.get();
        }

        CitizenModel<AbstractEntityCitizen> model = female ? modelType.getFemaleModel() : modelType.getMaleModel();
        if (model == null) {
            model = modelType.getMaleModel();
        }
        if (model == null) {
            return Meshes.BIPED.get();
        }

        String debugKey = modelTypeId + "/" + (female ? "female" : "male")
                + "/head" + (hideHeadDecor ? "1" : "0")
                + "/chest" + (hideChestDecor ? "1" : "0");

        return bakeCitizenModelVariant(model, debugKey, hideHeadDecor, hideChestDecor);
    }

    private static HumanoidMesh bakeCitizenModelVariant(CitizenModel<AbstractEntityCitizen> model, String debugKey, boolean hideHeadDecor, boolean hideChestDecor) {
        // With nothing to hide, the shared model is baked without touching any visibility flag.
        if (!hideHeadDecor && !hideChestDecor) {
            return MinecoloniesMeshBaker.bake(model, debugKey);
        }

        // The insertion-ordered snapshot stores each part's flag once, before it is first changed.
        // Restoring therefore brings back the original value even when several calls reach the
        // same part.
        Map<ModelPart, Boolean> visibilitySnapshot = new LinkedHashMap<>();

        if (hideHeadDecor) {
            // For the head, f_102809_ and all its parts are hidden, while f_102808_ itself stays
            // visible and only its child parts are hidden.
            snapshotHideRecursive(visibilitySnapshot, model.f_102809_);
            snapshotHideDescendants(visibilitySnapshot, model.f_102808_);
        }

        if (hideChestDecor) {
            snapshotHideDescendants(visibilitySnapshot, model.f_102810_);
            snapshotHideDescendants(visibilitySnapshot, model.f_102811_);
            snapshotHideDescendants(visibilitySnapshot, model.f_102812_);
        }

        // The finally block restores the flags even if baking throws, so other users of this
        // shared model see it unchanged.
        try {
            return MinecoloniesMeshBaker.bake(model, debugKey);
        } finally {
            // Restore the shared model's original part visibility.
            for (Map.Entry<ModelPart, Boolean> entry : visibilitySnapshot.entrySet()) {
                entry.getKey().f_104207_ = entry.getValue();
            }
        }
    }

    private static void snapshotHideRecursive(Map<ModelPart, Boolean> snapshot, ModelPart part) {
        if (part == null) {
            return;
        }
        snapshotAndSetVisible(snapshot, part, false);
        part.m_171331_().forEach(child -> {
            // The part itself was already recorded above; snapshotAndSetVisible would skip it
            // anyway.
            if (child != part) {
                snapshotAndSetVisible(snapshot, child, false);
            }
        });
    }

    private static void snapshotHideDescendants(Map<ModelPart, Boolean> snapshot, ModelPart parent) {
        if (parent == null) {
            return;
        }
        // The parent keeps its own flag; only the other parts from m_171331_ are hidden.
        parent.m_171331_().forEach(part -> {
            if (part != parent) {
                snapshotAndSetVisible(snapshot, part, false);
            }
        });
    }

    private static void snapshotAndSetVisible(Map<ModelPart, Boolean> snapshot, ModelPart part, boolean visible) {
        // Skipping parts that are already recorded keeps the earliest original value in the
        // snapshot.
        if (part == null || snapshot.containsKey(part)) {
            return;
        }
        snapshot.put(part, part.f_104207_);
        part.f_104207_ = visible;
    }

    private static ItemStack getDisplayArmor(AbstractEntityCitizen citizen, EquipmentSlot slot) {
        final ICitizenDataView dataView = citizen.getCitizenDataView();
        if (dataView != null) {
            // The data view's display armor wins when it is present and m_41619_ is false;
            // otherwise the item comes from the citizen's own m_6844_ slot.
            ItemStack display = dataView.getDisplayArmor(slot);
            if (display != null && !display.m_41619_()) {
                return display;
            }
        }
        return citizen.m_6844_(slot);
    }

    private static ResourceLocation idFor(String debugKey) {
        // ':' is not allowed in a resource path, so "ns:kind_x/male/head0/chest1" becomes path
        // "entity/ns_kind_x/male/head0/chest1".
        return ResourceLocation.fromNamespaceAndPath(
                "minecoloniesefbiped",
                "entity/" + debugKey.replace(':', '_')
        );
    }

    private static String sanitize(ResourceLocation id) {
        // '/' in the id becomes '_' so the id fills one segment of the slash-separated key.
        return id.toString().replace('/', '_');
    }
}
