// Stand-in for Better Combat's attack hand: the attack chosen for a swing and the hand and weapon it comes from.
package net.bettercombat.api;

import net.minecraft.world.item.ItemStack;

public record AttackHand(WeaponAttributes.Attack attack, boolean isOffHand, WeaponAttributes attributes, ItemStack itemStack) {
}
