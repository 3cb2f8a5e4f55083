/*
 * Gives a HumanoidMesh built once from a supplier: the first get() runs the supplier and later
 * calls return the stored mesh. Double-checked locking on a volatile field means threads racing on
 * first use run the supplier only once. The registry name is only reported back, and inRegistry
 * always answers false.
 */
package com.rennedex.minecoloniesefbiped.client.mesh;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.client.mesh.HumanoidMesh;

public final class RuntimeHumanoidMeshAccessor implements AssetAccessor<HumanoidMesh> {
    private final ResourceLocation registryName;
    private final Supplier<HumanoidMesh> supplier;
    private volatile HumanoidMesh mesh;

    public RuntimeHumanoidMeshAccessor(ResourceLocation registryName, Supplier<HumanoidMesh> supplier) {
        this.registryName = registryName;
        this.supplier = supplier;
    }

    @Override
    public HumanoidMesh get() {
        HumanoidMesh local = mesh;
        if (local == null) {
            synchronized (this) {
                local = mesh;
                if (local == null) {
                    // If the supplier throws, nothing is stored and the next get() tries again; a
                    // null result is also retried.
                    local = supplier.get();
                    mesh = local;
                }
            }
        }
        return local;
    }

    public ResourceLocation registryName() {
        return registryName;
    }

    public boolean inRegistry() {
        return false;
    }
}
