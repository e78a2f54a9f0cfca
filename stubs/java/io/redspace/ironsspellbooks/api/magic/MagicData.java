// Stand-in for Iron's Spellbooks' per-caster magic data.
package io.redspace.ironsspellbooks.api.magic;

public class MagicData {
}
