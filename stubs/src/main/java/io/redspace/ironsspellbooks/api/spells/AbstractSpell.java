// Stand-in for Iron's Spellbooks' AbstractSpell: cast type, cast time per level, a count of its cast calls and the cast data they saw.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.magic.MagicData;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class AbstractSpell {
    private final String spellName;
    private final CastType castType;
    private final int baseCastTime;
    private final int castTimePerLevel;
    public int casts;
    public int ticks;
    public int completions;
    public boolean lastCancelled;
    public ICastDataSerializable ownCastData;
    public ICastDataSerializable tickedCastData;

    public AbstractSpell(String spellName, CastType castType, int baseCastTime, int castTimePerLevel) {
        this.spellName = spellName;
        this.castType = castType;
        this.baseCastTime = baseCastTime;
        this.castTimePerLevel = castTimePerLevel;
    }

    public String getSpellName() {
        return spellName;
    }

    public CastType getCastType() {
        return castType;
    }

    public int getCastTime(int spellLevel) {
        return baseCastTime + castTimePerLevel * (spellLevel - 1);
    }

    public ICastDataSerializable getEmptyCastData() {
        return castType == CastType.CONTINUOUS ? new ICastDataSerializable() {
        } : null;
    }

    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        casts++;
        // A continuous spell keeps its state in cast data of its own, stored on its first cast.
        if (castType == CastType.CONTINUOUS && playerMagicData.getAdditionalCastData() == null) {
            ownCastData = new ICastDataSerializable() {
            };
            playerMagicData.setAdditionalCastData(ownCastData);
        }
    }

    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) {
        ticks++;
        tickedCastData = playerMagicData.getAdditionalCastData();
    }

    /**
     * Only counts and records the flag here, while Iron's Spellbooks also resets the caster's
     * casting state.
     */
    public void onServerCastComplete(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData, boolean cancelled) {
        completions++;
        lastCancelled = cancelled;
    }
}
