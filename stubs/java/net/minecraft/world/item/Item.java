// Stand-in for Minecraft's item.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.food.FoodProperties;

public class Item {
    private final FoodProperties foodProperties;

    public Item() {
        this(new Properties());
    }

    public Item(Properties properties) {
        foodProperties = properties.food;
    }

    // getFoodProperties
    public FoodProperties m_41473_() {
        return foodProperties;
    }

    // Forge: food per stack and eater, the item's own food by default
    public FoodProperties getFoodProperties(ItemStack stack, LivingEntity entity) {
        return m_41473_();
    }

    // verifyTagAfterLoad: a plain item has nothing to fix in a loaded tag
    public void m_142312_(net.minecraft.nbt.CompoundTag tag) {
    }

    public Holder.Reference<Item> m_204114_() {
        return BuiltInRegistries.f_257033_.holderOf(this).orElseThrow();
    }

    // getDefaultAttributeModifiers: what the item grants in a slot; none unless its class says so
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return ImmutableMultimap.of();
    }

    // getMaxStackSize: items are built with the default properties, which stack to 64
    public int m_41459_() {
        return 64;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.f_257033_.m_7981_(this));
    }

    public static class Properties {
        private FoodProperties food;

        // food
        public Properties m_41489_(FoodProperties value) {
            food = value;
            return this;
        }
    }

    // getUseDuration: how long the item can be used at most; most items are not used over time
    public int m_8105_(ItemStack stack) {
        return 0;
    }
}
