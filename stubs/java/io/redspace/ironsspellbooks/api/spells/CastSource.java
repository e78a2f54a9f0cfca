// Stand-in for Iron's Spellbooks' cast sources.
package io.redspace.ironsspellbooks.api.spells;

public enum CastSource {
    SPELLBOOK, SCROLL, SWORD, COMMAND, NONE
}
