/*
 * Forces the creative tabs to rebuild their contents after DisabledEnchantments raises its reload
 * flag. At the start of tryRebuildTabContents it consumes that flag and, when it was set, nulls
 * the cached f_268496_ parameters before the stock body runs.
 */
package com.valnera.superiortweaks.mixin.enchantment;

import com.valnera.superiortweaks.compat.enchantment.DisabledEnchantments;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CreativeModeTabs.class)
public abstract class CreativeModeTabsDisabledEnchantmentsMixin {

	@Shadow
	private static CreativeModeTab.ItemDisplayParameters f_268496_;

	/**
	 * The Boolean result is not touched here; whatever the stock method returns after seeing the
	 * cleared field is passed through.
	 */
	@Inject(method = "tryRebuildTabContents", at = @At("HEAD"))
	private static void superiorTweaks$forceCreativeTabRebuild(FeatureFlagSet enabledFeatures, boolean hasPermissions, HolderLookup.Provider registries,
			CallbackInfoReturnable<Boolean> cir) {
		// Clearing the cached parameters makes the next call rebuild the tab contents
		if (DisabledEnchantments.consumeCreativeTabReloadFlag()) {
			f_268496_ = null;
		}
	}
}
