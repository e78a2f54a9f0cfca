/*
 * Filters disabled enchantment holders out of direct and named holder sets when their contents are
 * listed or a direct set is unwrapped. contents is left alone while DisabledEnchantments reports
 * tag serialization and for the named set keyed DisabledEnchantments.DISABLED. unwrap has no such
 * exceptions.
 */
package com.valnera.superiortweaks.mixin.enchantment;

import com.valnera.superiortweaks.compat.enchantment.DisabledEnchantments;
import com.mojang.datafixers.util.Either;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.tags.TagKey;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin({HolderSet.Direct.class, HolderSet.Named.class})
public abstract class HolderSetDisabledEnchantmentsMixin<T> {

	@Inject(method = "contents", at = @At("RETURN"), cancellable = true)
	private void superiorTweaks$removeDisabledEnchantmentsFromContents(CallbackInfoReturnable<List<Holder<T>>> cir) {
		// The cast through Object is required because the mixin class is not itself a HolderSet at
		// compile time.
		HolderSet<?> holderSet = (HolderSet<?>) (Object) this;
		// The disabled tag itself must keep its members
		if (DisabledEnchantments.isSerializingTags()
				|| holderSet instanceof HolderSet.Named<?> named && DisabledEnchantments.DISABLED.equals(named.m_205839_())) {
			return;
		}

		// The filter runs over holders of any type T, not only enchantments.
		List<Holder<T>> filtered = cir.getReturnValue().stream()
				.filter(holder -> !DisabledEnchantments.isDisabled(holder))
				.toList();
		// The result is replaced only when something was removed; otherwise the stock list
		// instance is kept.
		if (filtered.size() != cir.getReturnValue().size()) {
			cir.setReturnValue(filtered);
		}
	}

	@Inject(method = "unwrap", at = @At("RETURN"), cancellable = true)
	private void superiorTweaks$removeDisabledEnchantmentsFromDirectUnwrap(CallbackInfoReturnable<Either<TagKey<T>, List<Holder<T>>>> cir) {
		// Named sets return early, so only direct sets have their holder list filtered here.
		if ((Object) this instanceof HolderSet.Named) {
			return;
		}

		// mapRight changes only the right-hand holder list, and unlike contents this path always
		// replaces the return value, even during tag serialization.
		cir.setReturnValue(cir.getReturnValue().mapRight(holders -> holders.stream()
				.filter(holder -> !DisabledEnchantments.isDisabled(holder))
				.toList()));
	}
}
