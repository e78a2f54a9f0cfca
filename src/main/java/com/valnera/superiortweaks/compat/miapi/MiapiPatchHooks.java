/*
 * Runtime hooks for a modular-item system that handle the workbench material slot, clean up
 * model-dependency lists, and manage per-stack material and ability caches. toolMaterialFor and
 * armorMaterialFor keep one mutable wrapper per owner material in weak maps. They rebind that
 * wrapper to the stack being queried, so every Tier or ArmorMaterial getter reads live properties
 * from that stack. Ability signatures store a hash of a stack so callers can later ask whether the
 * stack has changed. invalidateStackCaches drops everything tied to one stack and
 * discardDerivedCaches drops everything. Both reach the ability manager through reflection, and a
 * missing class or member is silently skipped.
 */
package com.valnera.superiortweaks.compat.miapi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

import smartin.miapi.item.modular.items.ModularSetableArmorMaterial;
import smartin.miapi.item.modular.items.ModularSetableToolMaterial;
import smartin.miapi.modules.properties.AttributeProperty;
import smartin.miapi.modules.properties.DurabilityProperty;
import smartin.miapi.modules.properties.EnchantAbilityProperty;
import smartin.miapi.modules.properties.EquipmentSlotProperty;
import smartin.miapi.modules.properties.LoreProperty;
import smartin.miapi.modules.properties.RepairPriority;
import smartin.miapi.modules.properties.mining.MiningLevelProperty;

public final class MiapiPatchHooks {
    /**
     * Keys read from the workbench data map. The two flags go through Boolean.parseBoolean, so a
     * missing or non-"true" value counts as false, and the offset goes through Integer.parseInt.
     */
    public static final String MODERN_MODE_KEY = "superior_miapi.modern_mode";
    public static final String INVENTORY_OFFSET_KEY = "superior_miapi.inventory_offset";
    public static final String RETURN_LEFTOVER_TO_INVENTORY_KEY = "superior_miapi.return_leftover_material_to_inventory";
    /**
     * Weak keys let an entry go once its owner material is no longer strongly reachable. The
     * synchronized wrapper guards single calls, but iterating values() must hold the map's own
     * lock, which is why the clear methods wrap their loops in synchronized blocks.
     */
    private static final Map<ModularSetableToolMaterial, StackBackedToolMaterial> TOOL_MATERIALS =
            Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<ModularSetableArmorMaterial, StackBackedArmorMaterial> ARMOR_MATERIALS =
            Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Holds the last signature recorded per stack by recordAbilitySignature. An entry disappears
     * when the stack is collected or when one of the clear methods removes it.
     */
    private static final Map<ItemStack, Long> ABILITY_SIGNATURES = Collections.synchronizedMap(new WeakHashMap<>());

    private MiapiPatchHooks() {
    }

    /**
     * Returns the slot index stored under INVENTORY_OFFSET_KEY only when modern mode is on and the
     * parsed value lies strictly between 0 and inventory.m_6643_(); otherwise it returns
     * fallbackOffset. For example, with m_6643_() of 6, " 3 " gives 3, while "0", "6", "-2" or "x"
     * each give the fallback.
     */
    public static int resolveLinkedInventoryOffset(Map<String, String> data, Container inventory, int fallbackOffset) {
        if (data == null || inventory == null || !Boolean.parseBoolean(data.getOrDefault(MODERN_MODE_KEY, "false"))) {
            return fallbackOffset;
        }

        String rawOffset = data.get(INVENTORY_OFFSET_KEY);
        if (rawOffset == null || rawOffset.isBlank()) {
            return fallbackOffset;
        }

        try {
            int resolvedOffset = Integer.parseInt(rawOffset.trim());
            // Zero is rejected along with out-of-range values, so slot 0 is never returned as a
            // linked offset.
            return resolvedOffset > 0 && resolvedOffset < inventory.m_6643_() ? resolvedOffset : fallbackOffset;
        } catch (NumberFormatException ignored) {
            return fallbackOffset;
        }
    }

    /**
     * Hands whatever sits in the linked material slot back to the player, then empties that slot.
     * Does nothing unless both modern mode and leftover return are enabled, and does nothing when
     * player.m_9236_().f_46443_ is true.
     */
    public static void returnModernMaterialRemainder(Map<String, String> data, Container inventory, Player player) {
        if (data == null || inventory == null || player == null || player.m_9236_().f_46443_) {
            return;
        }
        if (!Boolean.parseBoolean(data.getOrDefault(MODERN_MODE_KEY, "false"))
                || !Boolean.parseBoolean(data.getOrDefault(RETURN_LEFTOVER_TO_INVENTORY_KEY, "false"))) {
            return;
        }

        // A fallback of -1 makes every rejected or absent offset fail the <= 0 check below.
        int materialSlot = resolveLinkedInventoryOffset(data, inventory, -1);
        if (materialSlot <= 0) {
            return;
        }

        ItemStack remainder = inventory.m_8020_(materialSlot);
        if (remainder.m_41619_()) {
            return;
        }

        // The player receives toMove, the m_41777_() result, rather than the slot's own stack. If
        // m_36054_ returns false and toMove is not empty, toMove goes to m_36176_ instead.
        ItemStack toMove = remainder.m_41777_();
        if (!player.m_150109_().m_36054_(toMove) && !toMove.m_41619_()) {
            player.m_36176_(toMove, false);
        }

        // The slot is cleared after the hand-over on every path that gets this far, including when
        // the stack went to m_36176_. m_6596_ follows the change.
        inventory.m_6836_(materialSlot, ItemStack.f_41583_);
        inventory.m_6596_();
    }

    // 64-bit FNV-1a hash over item id, count, damage and tag hash.
    public static long captureSignature(ItemStack stack) {
        // Null and empty stacks both yield 0 without any hashing.
        if (stack == null || stack.m_41619_()) {
            return 0L;
        }

        long hash = 0xCBF29CE484222325L;
        ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        // The id is mixed in one UTF-16 char at a time. A missing registry id is hashed as the
        // literal "minecraft:air".
        hash = mix(hash, itemId == null ? "minecraft:air" : itemId.toString());
        hash = mix(hash, stack.m_41613_());
        hash = mix(hash, stack.m_41773_());
        // Stacks without a tag contribute 0 here. With a tag, the tag's hashCode() is mixed in, so
        // any tag change that alters that hash also changes the signature.
        hash = mix(hash, stack.m_41782_() ? stack.m_41783_().hashCode() : 0);
        return hash;
    }

    /**
     * Drops every cache entry tied to this exact stack: wrappers bound to it by identity, its
     * ability cache entry and signature, and its lore lookup entry. Null and empty stacks are
     * ignored.
     */
    public static void invalidateStackCaches(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return;
        }

        clearToolMaterialStack(stack);
        clearArmorMaterialStack(stack);
        clearAbilityCache(stack);
        LoreProperty.materialLookupTable.remove(stack);
    }

    /**
     * Unbinds each cached wrapper before dropping the maps, so wrappers still held by callers stop
     * reading their old stacks. It then clears the signatures, the lore lookup table and, through
     * clearAbilityCache(null), the whole ability map.
     */
    public static void discardDerivedCaches() {
        synchronized (TOOL_MATERIALS) {
            TOOL_MATERIALS.values().forEach(StackBackedToolMaterial::clearItemStack);
            TOOL_MATERIALS.clear();
        }
        synchronized (ARMOR_MATERIALS) {
            ARMOR_MATERIALS.values().forEach(StackBackedArmorMaterial::clearItemStack);
            ARMOR_MATERIALS.clear();
        }
        synchronized (ABILITY_SIGNATURES) {
            ABILITY_SIGNATURES.clear();
        }
        LoreProperty.materialLookupTable.clear();
        clearAbilityCache(null);
    }

    /**
     * Rewrites the list in place. Each id is normalized, ids that normalize to null are dropped,
     * and the LinkedHashSet collapses duplicates to their first position. A null or empty list is
     * left untouched.
     */
    public static void normalizeMiapiModelDependencies(List<ResourceLocation> models) {
        if (models == null || models.isEmpty()) {
            return;
        }

        LinkedHashSet<ResourceLocation> normalized = new LinkedHashSet<>();
        for (ResourceLocation id : models) {
            ResourceLocation fixed = normalizeMiapiModelDependency(id);
            if (fixed != null) {
                normalized.add(fixed);
            }
        }

        // Clearing and refilling the same list, rather than returning a new one, keeps the
        // caller's reference valid.
        models.clear();
        models.addAll(normalized);
    }

    /**
     * Accepts either a plain model id or a full resource path. For example,
     * "models/item/blade.json" and "item/blade.json" both become "item/blade" in the same
     * namespace. "models/item/blade" without the suffix is rejected, and "models/.json" leaves a
     * blank path and is rejected too.
     */
    private static ResourceLocation normalizeMiapiModelDependency(ResourceLocation id) {
        if (id == null) {
            return null;
        }

        String path = id.m_135815_();
        if (path.startsWith("models/")) {
            if (!path.endsWith(".json")) {
                return null;
            }
            path = path.substring("models/".length(), path.length() - ".json".length());
        } else if (path.endsWith(".json")) {
            path = path.substring(0, path.length() - ".json".length());
        }

        return path.isBlank() ? null : ResourceLocation.fromNamespaceAndPath(id.m_135827_(), path);
    }

    /**
     * Returns the single wrapper kept for owner, rebound to stack on every call. A caller that
     * holds on to the returned Tier sees whichever stack the latest call for the same owner bound.
     */
    public static Tier toolMaterialFor(ModularSetableToolMaterial owner, ItemStack stack) {
        return TOOL_MATERIALS.computeIfAbsent(owner, ignored -> new StackBackedToolMaterial()).withItemStack(stack);
    }

    /**
     * Follows the same sharing rule as toolMaterialFor, keyed by the armor owner.
     */
    public static ArmorMaterial armorMaterialFor(ModularSetableArmorMaterial owner, ItemStack stack) {
        return ARMOR_MATERIALS.computeIfAbsent(owner, ignored -> new StackBackedArmorMaterial()).withItemStack(stack);
    }

    /**
     * Null and empty stacks are not recorded, so isAbilitySignatureStale reports false for them.
     */
    public static void recordAbilitySignature(ItemStack stack) {
        if (stack != null && !stack.m_41619_()) {
            ABILITY_SIGNATURES.put(stack, captureSignature(stack));
        }
    }

    /**
     * Returns true only when a signature was recorded and the current hash differs from it. A
     * stack that was never recorded is never stale.
     */
    public static boolean isAbilitySignatureStale(ItemStack stack) {
        Long expected = ABILITY_SIGNATURES.get(stack);
        // expected is unboxed for the comparison because the other side is a primitive long, so
        // values are compared rather than Long identities.
        return expected != null && expected != captureSignature(stack);
    }

    public static void clearAbilitySignature(ItemStack stack) {
        if (stack != null) {
            ABILITY_SIGNATURES.remove(stack);
        }
    }

    /**
     * Only wrappers bound to this very instance are unbound. An equal but distinct stack leaves
     * them alone, because clearIfItemStack compares with ==.
     */
    private static void clearToolMaterialStack(ItemStack stack) {
        synchronized (TOOL_MATERIALS) {
            TOOL_MATERIALS.values().forEach(material -> material.clearIfItemStack(stack));
        }
    }

    private static void clearArmorMaterialStack(ItemStack stack) {
        synchronized (ARMOR_MATERIALS) {
            ARMOR_MATERIALS.values().forEach(material -> material.clearIfItemStack(stack));
        }
    }

    /**
     * With a stack, first tries the manager's removeItemAbility and stops if that succeeds. A null
     * stack, or any reflective failure, falls through to the abilityMap field, which is cleared
     * entirely for null or has one entry removed otherwise. Failures include an exception thrown
     * inside the invoked method, since invoke wraps it in InvocationTargetException.
     */
    private static void clearAbilityCache(ItemStack stack) {
        try {
            Class<?> manager = Class.forName("smartin.miapi.modules.abilities.util.ItemAbilityManager");
            if (stack != null) {
                Method remove = manager.getMethod("removeItemAbility", ItemStack.class);
                remove.invoke(null, stack);
                ABILITY_SIGNATURES.remove(stack);
                return;
            }
        } catch (ReflectiveOperationException | LinkageError ignored) {
        }

        // Fall back to the manager's internal map when the removal method is unavailable or a full clear is needed.
        try {
            Class<?> manager = Class.forName("smartin.miapi.modules.abilities.util.ItemAbilityManager");
            Field field = manager.getDeclaredField("abilityMap");
            // getDeclaredField finds the field whatever its visibility, and setAccessible lets the
            // following get read it even if it is not public.
            field.setAccessible(true);
            Object value = field.get(null);
            // If the field holds something other than a Map, nothing is changed and no error is
            // raised.
            if (value instanceof Map<?, ?> map) {
                if (stack == null) {
                    map.clear();
                } else {
                    map.remove(stack);
                }
            }
        } catch (ReflectiveOperationException | LinkageError ignored) {
        }

        // Reached only on the fallback path. The signature is dropped even when both reflective
        // attempts failed.
        if (stack != null) {
            ABILITY_SIGNATURES.remove(stack);
        }
    }

    /**
     * The int is sign-extended to long before the XOR, so a negative value such as -1 flips all 64
     * bits before the multiply.
     */
    private static long mix(long hash, int value) {
        hash ^= value;
        hash *= 0x100000001B3L;
        return hash;
    }

    private static long mix(long hash, String value) {
        for (int i = 0; i < value.length(); i++) {
            hash ^= value.charAt(i);
            hash *= 0x100000001B3L;
        }
        return hash;
    }

    /**
     * A Tier backed by the bound stack's properties. Each getter falls back to a fixed value when
     * the lookup throws a RuntimeException. In getter order the fallbacks are 50, 5.0F, 1.0F, 0,
     * 10 and Ingredient.f_43901_.
     */
    public static final class StackBackedToolMaterial implements Tier {
        private ItemStack itemStack = ItemStack.f_41583_;

        /**
         * Binding a null stack stores ItemStack.f_41583_ instead, so the getters never read from
         * null. Returns this so the call can be chained.
         */
        public StackBackedToolMaterial withItemStack(ItemStack stack) {
            this.itemStack = stack == null ? ItemStack.f_41583_ : stack;
            return this;
        }

        public void clearIfItemStack(ItemStack stack) {
            if (this.itemStack == stack) {
                clearItemStack();
            }
        }

        public void clearItemStack() {
            this.itemStack = ItemStack.f_41583_;
        }

        @Override
        public int m_6609_() {
            try {
                // The (int) cast drops any fractional part, so a durability of 120.9 reports 120.
                return (int) DurabilityProperty.property.getValueSafe(this.itemStack);
            } catch (RuntimeException ignored) {
                return 50;
            }
        }

        @Override
        public float m_6624_() {
            try {
                return MiningLevelProperty.getHighestMiningSpeedMultiplier(this.itemStack);
            } catch (RuntimeException ignored) {
                return 5.0F;
            }
        }

        @Override
        public float m_6631_() {
            try {
                return (float) AttributeProperty.getActualValueCache(
                        this.itemStack,
                        EquipmentSlot.MAINHAND,
                        Attributes.f_22281_,
                        1.0
                );
            } catch (RuntimeException ignored) {
                return 1.0F;
            }
        }

        @Override
        public int m_6604_() {
            try {
                return MiningLevelProperty.getMiningLevelHighest(this.itemStack);
            } catch (RuntimeException ignored) {
                return 0;
            }
        }

        @Override
        public int m_6601_() {
            try {
                return (int) EnchantAbilityProperty.getEnchantAbility(this.itemStack);
            } catch (RuntimeException ignored) {
                return 10;
            }
        }

        @Override
        public Ingredient m_6282_() {
            try {
                return RepairPriority.asRepairIngredient(this.itemStack);
            } catch (RuntimeException ignored) {
                return Ingredient.f_43901_;
            }
        }
    }

    /**
     * ArmorMaterial counterpart that uses the same bind-and-clear pattern. Its durability and
     * enchantability lookups mirror the tool wrapper, while the sound, repair ingredient and name
     * are constants that do not depend on the stack.
     */
    public static final class StackBackedArmorMaterial implements ArmorMaterial {
        private ItemStack itemStack = ItemStack.f_41583_;

        public StackBackedArmorMaterial withItemStack(ItemStack stack) {
            this.itemStack = stack == null ? ItemStack.f_41583_ : stack;
            return this;
        }

        public void clearIfItemStack(ItemStack stack) {
            if (this.itemStack == stack) {
                clearItemStack();
            }
        }

        public void clearItemStack() {
            this.itemStack = ItemStack.f_41583_;
        }

        @Override
        public int m_266425_(ArmorItem.Type type) {
            try {
                // Unlike the tool wrapper, this uses getValue and intValue(), so a null result
                // raises a NullPointerException that the catch turns into 50. The armor type
                // argument is ignored.
                return DurabilityProperty.property.getValue(this.itemStack).intValue();
            } catch (RuntimeException ignored) {
                return 50;
            }
        }

        @Override
        public int m_7366_(ArmorItem.Type type) {
            // Reads the attribute for the slot that matches the armor piece's type and truncates
            // it to an int, so 2.7 reports 2.
            try {
                return (int) AttributeProperty.getActualValueCache(
                        this.itemStack,
                        type.m_266308_(),
                        Attributes.f_22284_,
                        1.0
                );
            } catch (RuntimeException ignored) {
                return 1;
            }
        }

        @Override
        public int m_6646_() {
            try {
                return (int) EnchantAbilityProperty.getEnchantAbility(this.itemStack);
            } catch (RuntimeException ignored) {
                return 10;
            }
        }

        @Override
        public SoundEvent m_7344_() {
            // Builds a new SoundEvent on every call from the id "silent", which takes the default
            // minecraft namespace.
            return SoundEvent.m_262824_(new ResourceLocation("silent"));
        }

        @Override
        public Ingredient m_6230_() {
            return Ingredient.f_43901_;
        }

        @Override
        public String m_6082_() {
            return "miapi_runtime_fake_armor";
        }

        @Override
        public float m_6651_() {
            // These two getters take the slot from EquipmentSlotProperty rather than from an armor
            // type, because they receive no type argument.
            try {
                return (float) AttributeProperty.getActualValueCache(
                        this.itemStack,
                        EquipmentSlotProperty.getSlot(this.itemStack),
                        Attributes.f_22285_,
                        1.0
                );
            } catch (RuntimeException ignored) {
                return 0.0F;
            }
        }

        @Override
        public float m_6649_() {
            try {
                return (float) AttributeProperty.getActualValueCache(
                        this.itemStack,
                        EquipmentSlotProperty.getSlot(this.itemStack),
                        Attributes.f_22278_,
                        0.0
                );
            } catch (RuntimeException ignored) {
                return 0.0F;
            }
        }
    }
}
