// Stand-in for Minecraft's Mob: goals, target and aggression.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    private LivingEntity target;
    private boolean aggressive;

    public Mob(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        super.m_8061_(slot, stack);
    }

    public LivingEntity m_5448_() {
        return target;
    }

    /**
     * Stores the target directly, where Forge's Mob first posts a target-change event that may
     * cancel it.
     */
    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public boolean m_5912_() {
        return aggressive;
    }

    public void setAggressive(boolean aggressive) {
        this.aggressive = aggressive;
    }
}
