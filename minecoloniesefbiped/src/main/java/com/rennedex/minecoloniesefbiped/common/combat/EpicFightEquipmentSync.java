/*
 * Remembers, per entity UUID and per hand, the last stack reported to Epic Fight, and calls
 * HumanoidMobPatch.updateHeldItem when a minecolonies biped's held stack differs from it.
 * syncMainHand and syncOffHand both go through syncHand, which filters by side and entity type,
 * compares against the cached stack, notifies Epic Fight and updates the cache. onEntityJoin runs
 * both hands once when a living entity joins a level. The two static maps are shared by every
 * caller, and their entries stay until clear removes them for that entity.
 */
package com.rennedex.minecoloniesefbiped.common.combat;

import com.rennedex.minecoloniesefbiped.debug.EFBipedDebug;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

/**
 * Tells Epic Fight when a MineColonies biped's main hand or offhand item changes, by calling
 * {@link HumanoidMobPatch#updateHeldItem} with the previously seen and the current stack.
 */
public final class EpicFightEquipmentSync {
    private static final Logger LOGGER = LogManager.getLogger(EpicFightEquipmentSync.class);

    /**
     * Holds the last stack seen for each entity UUID, with one map per hand; syncHand chooses the
     * map from its hand argument.
     */
    private static final Map<UUID, ItemStack> LAST_MAIN_HAND = new ConcurrentHashMap<>();
    private static final Map<UUID, ItemStack> LAST_OFF_HAND = new ConcurrentHashMap<>();

    private EpicFightEquipmentSync() {
    }

    public static void syncMainHand(LivingEntity entity) {
        syncHand(entity, InteractionHand.MAIN_HAND);
    }

    public static void syncOffHand(LivingEntity entity) {
        syncHand(entity, InteractionHand.OFF_HAND);
    }

    private static void syncHand(LivingEntity entity, InteractionHand hand) {
        // Returns when the entity's level reports m_5776_, the same check onEntityJoin applies to
        // the event's level.
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        if (!supports(entity)) {
            return;
        }

        UUID entityId = entity.m_20148_();
        Map<UUID, ItemStack> cache = hand == InteractionHand.MAIN_HAND ? LAST_MAIN_HAND : LAST_OFF_HAND;
        ItemStack currentStack = entity.m_21120_(hand).m_41777_();
        // An entity not yet in the cache is compared against ItemStack.f_41583_, so its first sync
        // depends on how sameItem treats that stack and the current one.
        ItemStack previousStack = cache.getOrDefault(entityId, ItemStack.f_41583_);

        // An unchanged stack returns here, before Epic Fight is called or the cache is written.
        if (sameItem(previousStack, currentStack)) {
            return;
        }

        // If the patch is a HumanoidMobPatch, updateHeldItem receives the Epic Fight capabilities
        // of the old and new stacks together with the stacks themselves and the hand.
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(entity, LivingEntityPatch.class);
        if (patch instanceof HumanoidMobPatch<?> humanoidPatch) {
            CapabilityItem fromCap = EpicFightCapabilities.getItemStackCapability(previousStack);
            CapabilityItem toCap = EpicFightCapabilities.getItemStackCapability(currentStack);
            humanoidPatch.updateHeldItem(fromCap, toCap, previousStack, currentStack, hand);

            if (EFBipedDebug.isEnabled()) {
                LOGGER.info("[EFBiped] weapon sync {}: {} {} -> {}",
                        hand == InteractionHand.MAIN_HAND ? "main" : "off",
                        EntityType.m_20613_(entity.m_6095_()),
                        previousStack.m_41619_() ? "empty" : ForgeRegistries.ITEMS.getKey(previousStack.m_41720_()),
                        currentStack.m_41619_() ? "empty" : ForgeRegistries.ITEMS.getKey(currentStack.m_41720_()));
            }
        } else if (EFBipedDebug.isEnabled()) {
            LOGGER.info("[EFBiped] weapon sync skipped {} (no HumanoidMobPatch): {} patch={}",
                    hand == InteractionHand.MAIN_HAND ? "main" : "off",
                    EntityType.m_20613_(entity.m_6095_()),
                    patch == null ? "null" : patch.getClass().getSimpleName());
        }

        // The cache is written whether or not a HumanoidMobPatch was found, so an entity without
        // one is not checked again until its stack changes.
        cache.put(entityId, currentStack);
    }

    /**
     * Syncs both hands so that the cache and Epic Fight start from whatever the entity holds when
     * it joins; entities that aren't living, and levels reporting m_5776_, are ignored.
     */
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_() || !(event.getEntity() instanceof LivingEntity living)) {
            return;
        }
        syncMainHand(living);
        syncOffHand(living);
    }

    /**
     * Drops both hands' entries for this UUID; if it is never called, the maps keep one entry per
     * entity ever synced.
     */
    public static void clear(LivingEntity entity) {
        LAST_MAIN_HAND.remove(entity.m_20148_());
        LAST_OFF_HAND.remove(entity.m_20148_());
    }

    /**
     * Accepts only ids in the minecolonies namespace whose path is in the list below, and returns
     * false for a null key or any other namespace. For example, minecolonies:campmummy gives true
     * and minecolonies:builder gives false.
     */
    private static boolean supports(LivingEntity entity) {
        ResourceLocation key = EntityType.m_20613_(entity.m_6095_());
        if (key == null || !"minecolonies".equals(key.m_135827_())) {
            return false;
        }

        return switch (key.m_135815_()) {
            case "citizen", "visitor", "mercenary",
                 "barbarian", "archerbarbarian", "chiefbarbarian",
                 "pirate", "archerpirate", "chiefpirate",
                 "mummy", "archermummy", "pharao",
                 "norsemenarcher", "shieldmaiden", "norsemenchief",
                 "amazon", "amazonspearman", "amazonchief",
                 "drownedpirate", "drownedarcherpirate", "drownedchiefpirate",
                 // Camp variants.
                 "campbarbarian", "camparcherbarbarian", "campchiefbarbarian",
                 "camppirate", "camparcherpirate", "campchiefpirate",
                 "campmummy", "camparchermummy", "camppharao",
                 "campshieldmaiden", "campnorsemenarcher", "campnorsemenchief",
                 "campamazon", "campamazonspearman", "campamazonchief",
                 "campdrownedpirate", "campdrownedarcherpirate", "campdrownedchiefpirate" -> true;
            default -> false;
        };
    }

    /**
     * Two stacks for which m_41619_ holds count as the same; any other pair is decided by
     * ItemStack.m_150942_.
     */
    private static boolean sameItem(ItemStack first, ItemStack second) {
        if (first.m_41619_() && second.m_41619_()) {
            return true;
        }
        return ItemStack.m_150942_(first, second);
    }
}
