package com.rennedex.minecoloniesefbiped.common.compat;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.ICastDataSerializable;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Drives CONTINUOUS spell casts for mobs on the server: the spell is ticked every server tick,
 * {@code onCast} is re-fired every {@link #TICK_INTERVAL} ticks, and the cast is completed when
 * its duration runs out, the caster dies, or the mob loses its target.
 */
public final class ContinuousCastTracker {

    /** Server-tick interval between repeated {@code onCast} calls. */
    private static final int TICK_INTERVAL = 10;

    /**
     * Per-caster state for one cast. elapsed counts server ticks since start and is compared
     * against totalTicks, which is the spell's cast time at start.
     */
    private static final class State {
        final AbstractSpell spell;
        final int spellLevel;
        final MagicData magicData;
        final int totalTicks;
        int elapsed = 0;

        State(AbstractSpell spell, int spellLevel, MagicData magicData, int totalTicks) {
            this.spell = spell;
            this.spellLevel = spellLevel;
            this.magicData = magicData;
            this.totalTicks = totalTicks;
        }
    }

    /**
     * At most one cast per entity UUID. A second start for the same caster replaces the earlier
     * state, so callers check isActive first.
     */
    private static final Map<UUID, State> ACTIVE = new ConcurrentHashMap<>();

    private ContinuousCastTracker() {}

    public static boolean isActive(UUID entityId) {
        return ACTIVE.containsKey(entityId);
    }

    public static void start(Level level, LivingEntity caster, AbstractSpell spell, int spellLevel) {
        int castDuration = spell.getCastTime(spellLevel);
        MagicData magicData = new MagicData(true);
        magicData.initiateCast(spell, spellLevel, castDuration, CastSource.MOB, "");
        spell.onCast(level, spellLevel, caster, CastSource.MOB, magicData);

        // Attached after the first onCast, so that call runs without it, unless that call stored
        // cast data of its own. Every later onCast and tick call gets it.
        ICastDataSerializable emptyData = spell.getEmptyCastData();
        if (emptyData != null && magicData.getAdditionalCastData() == null) {
            magicData.setAdditionalCastData(emptyData);
        }

        ACTIVE.put(caster.m_20148_(), new State(spell, spellLevel, magicData, castDuration));
    }

    public static void tick(LivingEntity entity) {
        UUID id = entity.m_20148_();
        State s = ACTIVE.get(id);
        if (s == null) return;
        s.elapsed++;

        // Runs before any stop check, so the cast duration advances even on the tick that ends the
        // cast.
        s.magicData.handleCastDuration();

        // Early-stop: if the mob's target is gone or dying, complete the cast immediately.
        if (entity instanceof Mob mob) {
            LivingEntity target = mob.m_5448_();
            // A lost target completes the cast with the flag true, just like a death. Only a
            // timeout passes false.
            if (target == null || target.m_21224_()) {
                s.spell.onServerCastComplete(entity.m_9236_(), s.spellLevel, entity, s.magicData, true);
                ACTIVE.remove(id);
                LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(entity, LivingEntityPatch.class);
                if (patch != null) patch.playAnimationSynchronized(Animations.OFF_ANIMATION_HIGHEST, 0.0f);
                return;
            }
        }

        // With totalTicks 40, onCast runs at start and at elapsed 10, 20 and 30. At 40 the cast
        // completes instead. A cast time of 0 completes on the first tick.
        boolean timedOut = s.elapsed >= s.totalTicks;
        boolean died = entity.m_21224_();
        // Either way the entry is removed and the animation is cut, so this cast is never ticked
        // again.
        if (timedOut || died) {
            s.spell.onServerCastComplete(entity.m_9236_(), s.spellLevel, entity, s.magicData, !timedOut);
            ACTIVE.remove(id);
            LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(entity, LivingEntityPatch.class);
            if (patch != null) {
                patch.playAnimationSynchronized(Animations.OFF_ANIMATION_HIGHEST, 0.0f);
            }
            return;
        }

        // Re-fire onCast every TICK_INTERVAL ticks; the spell is ticked every tick.
        if (s.elapsed % TICK_INTERVAL == 0) {
            s.spell.onCast(entity.m_9236_(), s.spellLevel, entity, CastSource.MOB, s.magicData);
        }
        s.spell.onServerCastTick(entity.m_9236_(), s.spellLevel, entity, s.magicData);
    }

    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!event.getEntity().m_9236_().f_46443_) {
            tick(event.getEntity());
        }
    }

    public static void onLivingDeath(LivingDeathEvent event) {
        // Completes the cast as tick does for a dead caster, since the next tick finds no state.
        LivingEntity entity = event.getEntity();
        State s = ACTIVE.remove(entity.m_20148_());
        if (s != null) {
            s.spell.onServerCastComplete(entity.m_9236_(), s.spellLevel, entity, s.magicData, true);
            LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(entity, LivingEntityPatch.class);
            if (patch != null) {
                patch.playAnimationSynchronized(Animations.OFF_ANIMATION_HIGHEST, 0.0f);
            }
        }
    }
}
