/*
 * Treats enchantments as disabled when they belong to a fixed tag, and strips them from item NBT
 * lists or enchantment maps, flagging each affected stack through DisabledEnchantmentStackState.
 * The stack, compound and list overloads of removeDisabledEnchantments call down in that order and
 * report whether anything was removed. Two static switches are also kept here: a one-shot
 * creative-tab reload flag and a nesting counter for tag serialization.
 */
package com.valnera.superiortweaks.compat.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;

public final class DisabledEnchantments {
    /**
     * Membership in this tag is the only test for a disabled enchantment, so the set follows
     * whatever tag data is loaded.
     */
    public static final TagKey<Enchantment> DISABLED = TagKey.m_203882_(Registries.f_256762_, new ResourceLocation("enchantmentdisabletag", "disabled"));

    /**
     * Set by markCreativeTabsDirty and cleared by the first consumeCreativeTabReloadFlag call
     * after it.
     */
    private static boolean creativeTabReload;
    /**
     * Nesting depth of begin/end serialization calls; endTagSerialization never lowers it below
     * zero.
     */
    private static int tagSerializationDepth;

    private DisabledEnchantments() {}

    public static boolean isDisabled(Enchantment enchantment) {
        return getHolder(enchantment).map(DisabledEnchantments::isDisabled).orElse(false);
    }

    /**
     * All four checks must pass; a null holder, or one whose value is not an Enchantment, yields
     * false.
     */
    public static boolean isDisabled(Holder<?> holder) {
        return holder != null && holder.m_203633_() && holder.m_203334_() instanceof Enchantment && holder.m_203656_(DISABLED);
    }

    public static Optional<Holder<Enchantment>> getHolder(Enchantment enchantment) {
        return ForgeRegistries.ENCHANTMENTS.getHolder(enchantment);
    }

    public static Optional<Holder<Enchantment>> getHolder(ResourceLocation id) {
        return ForgeRegistries.ENCHANTMENTS.getHolder(id);
    }

    public static Optional<Holder<Enchantment>> getHolder(ResourceKey<Enchantment> key) {
        return ForgeRegistries.ENCHANTMENTS.getHolder(key);
    }

    public static <T> boolean isEnchantmentRegistry(ResourceKey<? extends Registry<T>> key) {
        return Registries.f_256762_.equals(key);
    }

    /**
     * Edits the stack's own tag in place. Empty or tagless stacks, and stacks with no disabled
     * entries, come back unchanged and unflagged.
     */
    public static ItemStack removeDisabledEnchantments(ItemStack stack) {
        if (stack.m_41619_() || stack.m_41783_() == null) {
            return stack;
        }

        var tag = stack.m_41783_();
        if (!removeDisabledEnchantments(tag)) {
            return stack;
        }

        // The original stack is flagged even when a new book replaces it, so code still holding
        // the old stack sees the removal.
        markRemoved(stack);
        // An enchanted book left without stored enchantments turns into a plain book
        if (stack.m_150930_(Items.f_42690_) && !tag.m_128441_("StoredEnchantments")) {
            // The flags belong to each stack, so the new book keeps the count and the
            // already-filtered tag, and is marked separately with both flags.
            var book = new ItemStack(Items.f_42517_, stack.m_41613_());
            book.m_41751_(tag);
            markRemoved(book);
            ((DisabledEnchantmentStackState) book).superiorTweaks$markChangedToUnenchantedItem();
            return book;
        }

        return stack;
    }

    /**
     * Returns true only when a list actually lost an entry. A null tag, missing lists, or lists
     * with nothing disabled give false.
     */
    public static boolean removeDisabledEnchantments(CompoundTag tag) {
        if (tag == null) {
            return false;
        }

        // NBT type 9 is a list. After the first list that loses an entry, the
        // method returns, so StoredEnchantments is not checked in the same call. An emptied list
        // is removed so the key no longer exists, which the book conversion relies on.
        if (tag.m_128425_("Enchantments", 9) && removeDisabledEnchantments(tag.m_128437_("Enchantments", Tag.TAG_COMPOUND))) {
            if (tag.m_128437_("Enchantments", Tag.TAG_COMPOUND).isEmpty()) {
                tag.m_128473_("Enchantments");
            }
            return true;
        }
        if (tag.m_128425_("StoredEnchantments", 9) && removeDisabledEnchantments(tag.m_128437_("StoredEnchantments", Tag.TAG_COMPOUND))) {
            if (tag.m_128437_("StoredEnchantments", Tag.TAG_COMPOUND).isEmpty()) {
                tag.m_128473_("StoredEnchantments");
            }
            return true;
        }
        return false;
    }

    /**
     * Removes, in place, each compound entry whose string id (NBT type 8) names a disabled
     * enchantment. Non-compound entries and entries without a string id are kept.
     */
    public static boolean removeDisabledEnchantments(ListTag list) {
        if (list == null) {
            return false;
        }

        return list.removeIf(tag -> {
            if (!(tag instanceof CompoundTag compoundTag) || !compoundTag.m_128425_("id", 8)) {
                return false;
            }

            try {
                // A malformed id makes the ResourceLocation constructor throw; the catch keeps
                // that entry instead of aborting the whole removeIf.
                var enchantment = BuiltInRegistries.f_256876_.m_7745_(new ResourceLocation(compoundTag.m_128461_("id")));
                return enchantment != null && isDisabled(enchantment);
            } catch (RuntimeException ignored) {
                return false;
            }
        });
    }

    /**
     * Returns a new insertion-ordered map and leaves the input untouched; null keys pass through.
     * If one of two entries is disabled, the result holds only the other, and the stack is marked.
     */
    public static Map<Enchantment, Integer> filterDisabledEnchantments(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        var filtered = new LinkedHashMap<Enchantment, Integer>();
        var removed = false;
        for (var entry : enchantments.entrySet()) {
            var enchantment = entry.getKey();
            if (enchantment != null && isDisabled(enchantment)) {
                removed = true;
                continue;
            }
            filtered.put(enchantment, entry.getValue());
        }

        if (removed) {
            markRemoved(stack);
        }
        return filtered;
    }

    /**
     * The cast throws ClassCastException if the stack's runtime type does not implement
     * DisabledEnchantmentStackState.
     */
    public static void markRemoved(ItemStack stack) {
        ((DisabledEnchantmentStackState) stack).superiorTweaks$markDisabledEnchantmentsRemoved();
    }

    public static void markCreativeTabsDirty() {
        creativeTabReload = true;
    }

    /**
     * Read-and-clear: after any number of markCreativeTabsDirty calls this returns true once, then
     * false until the next mark.
     */
    public static boolean consumeCreativeTabReloadFlag() {
        var result = creativeTabReload;
        creativeTabReload = false;
        return result;
    }

    /**
     * Must be paired with endTagSerialization. After two begins and one end, isSerializingTags is
     * still true.
     */
    public static void beginTagSerialization() {
        tagSerializationDepth++;
    }

    public static void endTagSerialization() {
        if (tagSerializationDepth > 0) {
            tagSerializationDepth--;
        }
    }

    public static boolean isSerializingTags() {
        return tagSerializationDepth > 0;
    }
}
