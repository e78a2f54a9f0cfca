/*
 * ItemStack instances are cast to this interface to read and set two per-stack flags: disabled
 * enchantments were stripped, and the item changed into an unenchanted one.
 */
package com.valnera.superiortweaks.compat.enchantment;

public interface DisabledEnchantmentStackState {
    boolean superiorTweaks$hadDisabledEnchantments();

    void superiorTweaks$markDisabledEnchantmentsRemoved();

    boolean superiorTweaks$changedToUnenchantedItem();

    void superiorTweaks$markChangedToUnenchantedItem();
}
