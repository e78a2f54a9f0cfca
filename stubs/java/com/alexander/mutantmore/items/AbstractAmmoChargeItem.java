// Stand-in for Mutant More's ammo charge: the items the adaptive crossbow is meant to load.
package com.alexander.mutantmore.items;

import net.minecraft.world.item.Item;

public abstract class AbstractAmmoChargeItem extends Item {
}
