/*
 * Guards the release method of the target AdaptiveCrossbowItem. Before its own code runs, the hook
 * looks at the stack that user.m_6298_ returns for the crossbow. It cancels the whole call unless
 * m_41619_ is false on that stack and its m_41720_ item is an AbstractAmmoChargeItem. That type
 * test uses reflection, so this class never links against the ammo class.
 */
package com.valnera.superiortweaks.mixin.mutantmore;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(
        targets = "com.alexander.mutantmore.items.AdaptiveCrossbowItem",
        remap = false
)
public abstract class AdaptiveCrossbowItemMixin {

    @Inject(method = {
            "releaseUsing",
            "m_5551_"
    }, at = @At("HEAD"), cancellable = true, remap = false)
    private void superiorTweaks$skipInvalidAmmoChargeLoad(
            ItemStack stack,
            Level level,
            LivingEntity user,
            int timeLeft,
            CallbackInfo ci
    ) {
        ItemStack projectile = user.m_6298_(stack);
        // If m_41619_ is true, the || short-circuits and the call is cancelled before the type
        // check runs.
        if (projectile.m_41619_() || !superiorTweaks$isAmmoChargeItem(projectile.m_41720_())) {
            ci.cancel();
        }
    }

    /**
     * Loads AbstractAmmoChargeItem through the item's own class loader, without initializing it,
     * and tests the item against it. If the class can't be found or linked, every item is
     * rejected, so the hook above cancels every release.
     */
    private static boolean superiorTweaks$isAmmoChargeItem(Item item) {
        try {
            Class<?> ammoChargeClass = Class.forName(
                    "com.alexander.mutantmore.items.AbstractAmmoChargeItem",
                    false,
                    item.getClass().getClassLoader()
            );
            return ammoChargeClass.isInstance(item);
        } catch (ClassNotFoundException | LinkageError ignored) {
            return false;
        }
    }
}
