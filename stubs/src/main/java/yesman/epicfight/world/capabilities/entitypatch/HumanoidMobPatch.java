// Stand-in for Epic Fight's HumanoidMobPatch: attack AI for humanoids and a record of held-item updates.
package yesman.epicfight.world.capabilities.entitypatch;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemStack;

import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.entity.ai.goal.AnimatedAttackGoal;

public abstract class HumanoidMobPatch<T extends PathfinderMob> extends MobPatch<T> {
    private final List<HeldItemUpdate> heldItemUpdates = new ArrayList<>();

    protected HumanoidMobPatch(Factions faction) {
        super(faction);
    }

    @Override
    protected void initAI() {
        original.f_21345_.addGoal(1, new AnimatedAttackGoal(this));
    }

    /**
     * Only records the change here, while Epic Fight's patch also reacts to the new item, for
     * example by changing how the mob fights.
     */
    public void updateHeldItem(CapabilityItem fromCap, CapabilityItem toCap, ItemStack from, ItemStack to, InteractionHand hand) {
        heldItemUpdates.add(new HeldItemUpdate(fromCap, toCap, from, to, hand));
    }

    public List<HeldItemUpdate> heldItemUpdates() {
        return heldItemUpdates;
    }

    public record HeldItemUpdate(CapabilityItem fromCap, CapabilityItem toCap, ItemStack from, ItemStack to, InteractionHand hand) {
    }
}
