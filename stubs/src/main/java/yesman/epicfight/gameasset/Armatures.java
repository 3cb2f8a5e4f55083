// Stand-in for Epic Fight's Armatures: the armature registered for each entity type.
package yesman.epicfight.gameasset;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.EntityType;

import yesman.epicfight.api.model.Armature;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public final class Armatures {
    public static final Armature BIPED = new Armature("epicfight:entity/biped");
    private static final Map<EntityType<?>, Armature> ENTITY_TYPE_ARMATURE = new ConcurrentHashMap<>();

    private Armatures() {
    }

    public static void registerEntityTypeArmature(EntityType<?> type, Armature armature) {
        ENTITY_TYPE_ARMATURE.put(type, armature);
    }

    public static Armature getArmatureFor(LivingEntityPatch<?> patch) {
        return ENTITY_TYPE_ARMATURE.get(patch.getOriginal().m_6095_());
    }
}
