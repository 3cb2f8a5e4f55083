// Stand-in for the MineColonies mages add-on's adapter that casts Iron's spells natively.
package com.example.minecoloniesmages.integration;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class IronsSpellsNativeAdapter {
    private IronsSpellsNativeAdapter() {
    }

    public static boolean tryCastSpellNatively(Level level, LivingEntity caster, String spellId, int spellTier) {
        AbstractSpell spell = SpellRegistry.getSpell(spellId);
        if (spell == null) {
            return false;
        }
        MagicData magicData = new MagicData(true);
        magicData.initiateCast(spell, spellTier, spell.getCastTime(spellTier), CastSource.MOB, "");
        spell.onCast(level, spellTier, caster, CastSource.MOB, magicData);
        return true;
    }
}
