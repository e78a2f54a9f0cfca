/*
 * Replaces the default lastItemStack in Miapi's settable-armor-material interface, so the material
 * is looked up per stack through MiapiPatchHooks.armorMaterialFor and stored with
 * setArmorMaterial.
 */
package com.valnera.superiortweaks.mixin.miapi;

import com.valnera.superiortweaks.compat.miapi.MiapiPatchHooks;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

import smartin.miapi.item.modular.items.ModularSetableArmorMaterial;

@Mixin(value = ModularSetableArmorMaterial.class, remap = false)
public interface ModularSetableArmorMaterialMixin {
    /**
     * Sets the armor material resolved for the given stack.
     */
    @Overwrite
    default void lastItemStack(ItemStack itemStack) {
        // The cast of this is valid because the mixin is applied onto the interface itself.
        ModularSetableArmorMaterial self = (ModularSetableArmorMaterial)this;
        self.setArmorMaterial(MiapiPatchHooks.armorMaterialFor(self, itemStack));
    }
}
