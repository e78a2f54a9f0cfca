/*
 * Hides disabled enchantments from the bulk views of a Forge registry: ids, resource keys, values,
 * entries and the iterator. Each handler lets the stock method build its result and returns early
 * unless DisabledEnchantments.isEnchantmentRegistry accepts the shadowed key. When it does, the
 * handler swaps in a filtered copy. Ids and resource keys are resolved through
 * DisabledEnchantments.getHolder, and values are checked directly or through the registry's own
 * getHolder. Because the mixin applies to every ForgeRegistry, that key check is what leaves other
 * registries unchanged.
 */
package com.valnera.superiortweaks.mixin.enchantment;

import com.valnera.superiortweaks.compat.enchantment.DisabledEnchantments;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistry;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ForgeRegistry.class, remap = false)
public abstract class ForgeRegistryDisabledEnchantmentsMixin<V> {

	@Shadow
	@Final
	private ResourceKey<Registry<V>> key;

	@Shadow
	@NotNull
	public abstract Optional<Holder<V>> getHolder(V value);

	@Inject(method = "getKeys", at = @At("RETURN"), cancellable = true)
	private void superiorTweaks$removeDisabledEnchantmentsFromKeys(CallbackInfoReturnable<Set<ResourceLocation>> cir) {
		if (!DisabledEnchantments.isEnchantmentRegistry(key)) {
			return;
		}

		// An id with no holder is kept, because orElse(false) counts it as not disabled; the
		// replacement is an unmodifiable set.
		cir.setReturnValue(cir.getReturnValue().stream()
				.filter(id -> !DisabledEnchantments.getHolder(id).map(DisabledEnchantments::isDisabled).orElse(false))
				.collect(Collectors.toUnmodifiableSet()));
	}

	@Inject(method = "getResourceKeys", at = @At("RETURN"), cancellable = true)
	private void superiorTweaks$removeDisabledEnchantmentsFromResourceKeys(CallbackInfoReturnable<Set<ResourceKey<V>>> cir) {
		if (!DisabledEnchantments.isEnchantmentRegistry(key)) {
			return;
		}

		// The cast through ResourceKey<?> is needed because V is unbound here; the early return
		// above limits it to the registry that isEnchantmentRegistry accepts.
		cir.setReturnValue(cir.getReturnValue().stream()
				.filter(resourceKey -> !DisabledEnchantments.getHolder((ResourceKey<Enchantment>) (ResourceKey<?>) resourceKey).map(DisabledEnchantments::isDisabled).orElse(false))
				.collect(Collectors.toUnmodifiableSet()));
	}

	@Inject(method = "getValues", at = @At("RETURN"), cancellable = true)
	private void superiorTweaks$removeDisabledEnchantmentsFromValues(CallbackInfoReturnable<Collection<V>> cir) {
		if (!DisabledEnchantments.isEnchantmentRegistry(key)) {
			return;
		}

		// Values are tested with isDisabled on the Enchantment itself, with no holder lookup, and
		// collected into an unmodifiable set.
		cir.setReturnValue(cir.getReturnValue().stream()
				.filter(value -> !DisabledEnchantments.isDisabled((Enchantment) value))
				.collect(Collectors.toUnmodifiableSet()));
	}

	@Inject(method = "getEntries", at = @At("RETURN"), cancellable = true)
	private void superiorTweaks$removeDisabledEnchantmentsFromEntries(CallbackInfoReturnable<Set<Map.Entry<ResourceKey<V>, V>>> cir) {
		if (!DisabledEnchantments.isEnchantmentRegistry(key)) {
			return;
		}

		// Entries are judged by their key alone; the value half is not examined.
		cir.setReturnValue(cir.getReturnValue().stream()
				.filter(entry -> !DisabledEnchantments.getHolder((ResourceKey<Enchantment>) (ResourceKey<?>) entry.getKey()).map(DisabledEnchantments::isDisabled).orElse(false))
				.collect(Collectors.toUnmodifiableSet()));
	}

	@Inject(method = "iterator", at = @At("RETURN"), cancellable = true)
	private void superiorTweaks$removeDisabledEnchantmentsFromIterator(CallbackInfoReturnable<Iterator<V>> cir) {
		if (!DisabledEnchantments.isEnchantmentRegistry(key)) {
			return;
		}

		// The stock iterator is drained at once into a list, so the returned iterator reflects the
		// registry as it was when iterator() was called.
		List<V> values = new ArrayList<>();
		Iterator<V> iterator = cir.getReturnValue();
		while (iterator.hasNext()) {
			V value = iterator.next();
			// Here the registry's own getHolder is used, and a value with no holder is kept
			// because of orElse(true).
			if (getHolder(value).map(holder -> !DisabledEnchantments.isDisabled(holder)).orElse(true)) {
				values.add(value);
			}
		}
		// Removals made through the returned iterator affect only this private list, never the
		// registry.
		cir.setReturnValue(values.iterator());
	}
}
