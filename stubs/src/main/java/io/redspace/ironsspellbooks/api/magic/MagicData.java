// Stand-in for Iron's Spellbooks' MagicData: a cast's remaining duration and its cast data.
package io.redspace.ironsspellbooks.api.magic;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.ICastDataSerializable;

public class MagicData {
    private int castDurationRemaining;
    private ICastDataSerializable additionalCastData;

    /**
     * The isMob argument is ignored in this stub, unlike Iron's Spellbooks, which keeps it on the
     * data.
     */
    public MagicData(boolean isMob) {
    }

    /**
     * Only the duration is kept here, while Iron's Spellbooks also records the spell, its level
     * and the cast source.
     */
    public void initiateCast(AbstractSpell spell, int spellLevel, int castDuration, CastSource castSource, String castingEquipmentSlot) {
        this.castDurationRemaining = castDuration;
    }

    public void handleCastDuration() {
        castDurationRemaining--;
    }

    public ICastDataSerializable getAdditionalCastData() {
        return additionalCastData;
    }

    public void setAdditionalCastData(ICastDataSerializable data) {
        this.additionalCastData = data;
    }
}
