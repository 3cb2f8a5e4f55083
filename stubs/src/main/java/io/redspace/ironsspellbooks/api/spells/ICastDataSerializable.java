// Stand-in for Iron's Spellbooks' ICastDataSerializable.
package io.redspace.ironsspellbooks.api.spells;

public interface ICastDataSerializable {
}
