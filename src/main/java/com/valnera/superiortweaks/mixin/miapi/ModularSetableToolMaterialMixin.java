/*
 * Replaces the interface's default lastItemStack so that the incoming stack is first passed,
 * together with the material itself, through MiapiPatchHooks.toolMaterialFor. The stack that comes
 * back is then handed to lastItemStack on the same object.
 */
package com.valnera.superiortweaks.mixin.miapi;

import com.valnera.superiortweaks.compat.miapi.MiapiPatchHooks;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

import smartin.miapi.item.modular.items.ModularSetableToolMaterial;

@Mixin(value = ModularSetableToolMaterial.class, remap = false)
public interface ModularSetableToolMaterialMixin {
    @Overwrite
    default void lastItemStack(ItemStack itemStack) {
        // The cast goes through Object because, to the compiler, the mixin interface is not the
        // target type.
        ModularSetableToolMaterial self = (ModularSetableToolMaterial) (Object) this;
        self.lastItemStack(MiapiPatchHooks.toolMaterialFor(self, itemStack));
    }
}
