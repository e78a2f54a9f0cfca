// Stand-in for Minecraft's item stack: an item, a count and an optional NBT tag.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public ItemStack(Item item) {
        this(item, 1);
    }

    public boolean m_41619_() {
        return item == null || item == Items.f_41852_ || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    // getDamageValue
    public int m_41773_() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    // Forge: the item's food for this stack and eater
    public FoodProperties getFoodProperties(LivingEntity entity) {
        return m_41720_().getFoodProperties(this, entity);
    }

    // setCount
    public void m_41764_(int newCount) {
        count = newCount;
    }

    // shrink
    public void m_41774_(int amount) {
        count -= amount;
    }

    // copy
    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.m_6426_();
        return copy;
    }

    // hasTag
    public boolean m_41782_() {
        return tag != null && !tag.m_128456_();
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public void m_41751_(CompoundTag newTag) {
        tag = newTag;
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public boolean m_204117_(TagKey<Item> key) {
        return m_41720_().m_204114_().m_203656_(key);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}
