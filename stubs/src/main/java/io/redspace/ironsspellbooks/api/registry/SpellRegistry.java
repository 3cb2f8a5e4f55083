// Stand-in for Iron's Spellbooks' spell registry: a few spells of each cast type.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastType;

import java.util.Map;

public final class SpellRegistry {
    private static final Map<String, AbstractSpell> SPELLS = Map.of(
        "irons_spellbooks:firebolt", new AbstractSpell("firebolt", CastType.INSTANT, 0, 0),
        "irons_spellbooks:teleport", new AbstractSpell("teleport", CastType.INSTANT, 0, 0),
        "irons_spellbooks:fireball", new AbstractSpell("fireball", CastType.LONG, 40, 0),
        "irons_spellbooks:fire_breath", new AbstractSpell("fire_breath", CastType.CONTINUOUS, 40, 10),
        "irons_spellbooks:electrocute", new AbstractSpell("electrocute", CastType.CONTINUOUS, 100, 0));

    private SpellRegistry() {
    }

    /**
     * An unknown id gives null in this stub, unlike Iron's Spellbooks, which returns its none
     * spell.
     */
    public static AbstractSpell getSpell(String spellId) {
        return SPELLS.get(spellId);
    }
}
