// Stand-in for FamiliarsLib's familiar spellbook, the item a summoner wears to share attributes.
package net.alshanex.familiarslib.item;

import net.minecraft.world.item.Item;

public class FamiliarSpellbookItem extends Item {
}
