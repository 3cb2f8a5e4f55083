// Stand-in for Epic Fight's PatchedEntityRenderer: the render entry the host calls.
package yesman.epicfight.client.renderer.patched.entity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;

import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;

public abstract class PatchedEntityRenderer {
    public abstract void render(Entity entity, EntityPatch<?> entitypatch, EntityRenderer<?> renderer, float partialTicks);
}
