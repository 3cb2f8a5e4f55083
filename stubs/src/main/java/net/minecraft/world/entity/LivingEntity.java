// Stand-in for Minecraft's LivingEntity: equipment slots, health, item use and walking.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health = 20.0F;
    private InteractionHand usedHand;
    private boolean walking;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    /** Fills a slot without going through setItemSlot, as reading a saved entity or MineColonies' held-item handling does. */
    public void putItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    public boolean m_6117_() {
        return usedHand != null;
    }

    public void m_6672_(InteractionHand hand) {
        if (!m_21120_(hand).m_41619_() && usedHand == null) {
            usedHand = hand;
        }
    }

    public void stopUsingItem() {
        usedHand = null;
    }

    public float getHealth() {
        return health;
    }

    /**
     * Takes only an amount, with no damage source, armour or invulnerability time, and posts no
     * attack or hurt event before the damage; only the death event is posted, once health first
     * reaches zero.
     */
    public void hurt(float amount) {
        if (!m_21224_()) {
            health -= amount;
            if (m_21224_()) {
                MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this));
            }
        }
    }

    public boolean m_21224_() {
        return health <= 0.0F;
    }

    public boolean isWalking() {
        return walking;
    }

    public void setWalking(boolean walking) {
        this.walking = walking;
    }
}
