/*
 * Hides disabled enchantments from the registry's key sets, entry set, ordered holders, value
 * iterator and random pick. Each hook first passes the key in f_256817_ to
 * DisabledEnchantments.isEnchantmentRegistry, and any other registry is left untouched. Disabled
 * status is read per holder through m_203636_, and a key with no holder is kept. The plain key set
 * is left whole while DisabledEnchantments reports tag serialization, which the
 * TagNetworkSerialization mixin brackets with begin and end calls.
 */
package com.valnera.superiortweaks.mixin.enchantment;

import com.valnera.superiortweaks.compat.enchantment.DisabledEnchantments;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MappedRegistry.class)
public abstract class MappedRegistryDisabledEnchantmentsMixin<T> {
    @Shadow
    @Final
    ResourceKey<? extends Registry<T>> f_256817_;

    @Shadow
    public abstract Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key);

    @Shadow
    public abstract List<Holder.Reference<T>> m_211053_();

    /**
     * Filters the set that keySet is about to pass to Collections.unmodifiableSet, so callers
     * still get an unmodifiable set. The filtered copy comes from Collectors.toSet and has no
     * defined order.
     */
    @ModifyArg(
            method = "keySet",
            at = @At(value = "INVOKE", target = "Ljava/util/Collections;unmodifiableSet(Ljava/util/Set;)Ljava/util/Set;")
    )
    private Set<ResourceLocation> superiorTweaks$removeDisabledEnchantmentsFromKeySet(Set<ResourceLocation> original) {
        // Unlike the other hooks, this one also returns the set unchanged while tags are being
        // serialized, so keySet includes disabled ids during serializeToNetwork.
        if (!DisabledEnchantments.isEnchantmentRegistry(this.f_256817_) || DisabledEnchantments.isSerializingTags()) return original;

        // Each id is first made into a key of this registry before the lookup. An id with no
        // holder gives an empty Optional, and orElse(false) keeps it.
        return original.stream()
                .filter(id -> !this.m_203636_(ResourceKey.m_135785_(this.f_256817_, id))
                        .map(DisabledEnchantments::isDisabled)
                        .orElse(false))
                .collect(Collectors.toSet());
    }

    /**
     * Same filtering as keySet, but applied directly to keys and with no tag-serialization
     * exception.
     */
    @ModifyArg(
            method = "registryKeySet",
            at = @At(value = "INVOKE", target = "Ljava/util/Collections;unmodifiableSet(Ljava/util/Set;)Ljava/util/Set;")
    )
    private Set<ResourceKey<T>> superiorTweaks$removeDisabledEnchantmentsFromRegistryKeySet(Set<ResourceKey<T>> original) {
        if (!DisabledEnchantments.isEnchantmentRegistry(this.f_256817_)) return original;

        return original.stream()
                .filter(key -> !this.m_203636_(key)
                        .map(DisabledEnchantments::isDisabled)
                        .orElse(false))
                .collect(Collectors.toSet());
    }

    /**
     * Replaces the finished entry set with a filtered copy, looking up each entry's key again to
     * reach its holder.
     */
    @Inject(method = "entrySet", at = @At("RETURN"), cancellable = true)
    private void superiorTweaks$removeDisabledEnchantmentsFromEntrySet(CallbackInfoReturnable<Set<Map.Entry<ResourceKey<T>, T>>> cir) {
        if (!DisabledEnchantments.isEnchantmentRegistry(this.f_256817_)) return;

        cir.setReturnValue(cir.getReturnValue().stream()
                .filter(entry -> !this.m_203636_(entry.getKey())
                        .map(DisabledEnchantments::isDisabled)
                        .orElse(false))
                .collect(Collectors.toSet()));
    }

    @Inject(method = "holdersInOrder", at = @At("RETURN"), cancellable = true)
    private void superiorTweaks$removeDisabledEnchantmentsFromHoldersInOrder(CallbackInfoReturnable<List<Holder.Reference<T>>> cir) {
        if (!DisabledEnchantments.isEnchantmentRegistry(this.f_256817_)) return;

        // Stream.toList keeps the original order minus the disabled holders and returns an
        // unmodifiable list.
        cir.setReturnValue(cir.getReturnValue().stream()
                .filter(holder -> !DisabledEnchantments.isDisabled(holder))
                .toList());
    }

    @Inject(method = "iterator", at = @At("RETURN"), cancellable = true)
    private void superiorTweaks$removeDisabledEnchantmentsFromIterator(CallbackInfoReturnable<Iterator<T>> cir) {
        if (!DisabledEnchantments.isEnchantmentRegistry(this.f_256817_)) return;

        // Drains the returned iterator into a list and hands back an iterator over that snapshot,
        // so each call makes one full pass over the values.
        List<T> values = new ArrayList<>();
        Iterator<T> iterator = cir.getReturnValue();
        while (iterator.hasNext()) {
            T value = iterator.next();
            // The cast to Enchantment only holds because the isEnchantmentRegistry check above let
            // this registry through.
            if (!DisabledEnchantments.isDisabled((Enchantment) value)) {
                values.add(value);
            }
        }
        cir.setReturnValue(values.iterator());
    }

    /**
     * Only a present pick that is disabled triggers a re-roll. An empty result stays empty because
     * orElse(true) makes the condition false.
     */
    @Inject(method = "getRandom(Lnet/minecraft/util/RandomSource;)Ljava/util/Optional;", at = @At("RETURN"), cancellable = true)
    private void superiorTweaks$removeDisabledEnchantmentsFromRandom(RandomSource random, CallbackInfoReturnable<Optional<Holder.Reference<T>>> cir) {
        if (!DisabledEnchantments.isEnchantmentRegistry(this.f_256817_)) return;
        // Re-roll from the (filtered) ordered holders when the picked enchantment is disabled
        if (!cir.getReturnValue().map(holder -> !DisabledEnchantments.isDisabled(holder)).orElse(true)) {
            List<Holder.Reference<T>> holders = this.m_211053_();
            // An empty list from m_211053_ yields Optional.empty instead of keeping the disabled
            // pick.
            if (holders.isEmpty()) {
                cir.setReturnValue(Optional.empty());
            } else {
                // The replacement is drawn once from the list, using an index from
                // random.m_188503_ given the list size, and is not passed through isDisabled
                // again.
                cir.setReturnValue(Optional.of(holders.get(random.m_188503_(holders.size()))));
            }
        }
    }
}
