// Stand-in for Minecraft's item stack: an item, a count and an optional NBT tag.
package net.minecraft.world.item;

import java.util.Objects;

import com.google.common.collect.Multimap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item f_41589_;
    private int count;
    private CompoundTag f_41590_;

    public ItemStack(Item item, int count) {
        this.f_41589_ = item;
        this.count = count;
    }

    // the item its id names, its byte Count and its tag, which the item checks
    private ItemStack(CompoundTag in) {
        this.f_41589_ = BuiltInRegistries.f_257033_.m_7745_(ResourceLocation.m_135820_(in.m_128461_("id")));
        this.count = in.m_128445_("Count");
        if (in.m_128425_("tag", 10)) {
            this.f_41590_ = in.m_128469_("tag").m_6426_();
            m_41720_().m_142312_(this.f_41590_);
        }
    }

    // of
    public static ItemStack m_41712_(CompoundTag in) {
        return new ItemStack(in);
    }

    public ItemStack(Item item) {
        this(item, 1);
    }

    public boolean m_41619_() {
        return f_41589_ == null || f_41589_ == Items.f_41852_ || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : f_41589_;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    // getDamageValue
    public int m_41773_() {
        return f_41590_ == null ? 0 : f_41590_.m_128451_("Damage");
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
        ItemStack copy = new ItemStack(f_41589_, count);
        copy.f_41590_ = f_41590_ == null ? null : f_41590_.m_6426_();
        return copy;
    }

    // hasTag
    public boolean m_41782_() {
        // Unlike Minecraft, an empty stack with a non-empty tag still reports a tag here.
        return f_41590_ != null && !f_41590_.m_128456_();
    }

    public CompoundTag m_41783_() {
        return f_41590_;
    }

    public void m_41751_(CompoundTag newTag) {
        // The tag is kept as given; Minecraft also has the item check it, as the tag-reading
        // constructor does here, and rewrites the damage of damageable items.
        f_41590_ = newTag;
    }

    // getMaxStackSize
    public int m_41741_() {
        // Every stub item answers 64, so a bow or sword stack gives 64 here, where Minecraft gives
        // 1.
        return m_41720_().m_41459_();
    }

    // grow
    public void m_41769_(int amount) {
        count += amount;
    }

    // getOrCreateTag
    public CompoundTag m_41784_() {
        if (f_41590_ == null) {
            f_41590_ = new CompoundTag();
        }
        return f_41590_;
    }

    // getOrCreateTagElement
    public CompoundTag m_41698_(String key) {
        CompoundTag root = m_41784_();
        if (!root.m_128425_(key, 10)) {
            root.m_128365_(key, new CompoundTag());
        }
        return root.m_128469_(key);
    }

    // save: the item id, the count and the tag
    public CompoundTag m_41739_(CompoundTag out) {
        out.m_128359_("id", String.valueOf(BuiltInRegistries.f_257033_.m_7981_(m_41720_())));
        out.m_128344_("Count", (byte) m_41613_());
        if (f_41590_ != null) {
            out.m_128365_("tag", f_41590_.m_6426_());
        }
        return out;
    }

    // isSameItemSameTags
    public static boolean m_150942_(ItemStack first, ItemStack second) {
        return first.m_150930_(second.m_41720_()) && (first.m_41619_() && second.m_41619_() || Objects.equals(first.f_41590_, second.f_41590_));
    }

    // enchant: appended to the stack's Enchantments
    public void enchant(Enchantment enchantment, int level) {
        m_41784_();
        if (!f_41590_.m_128425_("Enchantments", 9)) {
            f_41590_.m_128365_("Enchantments", new ListTag());
        }
        f_41590_.m_128437_("Enchantments", 10).add(EnchantmentHelper.storeEnchantment(BuiltInRegistries.f_256876_.m_7981_(enchantment), level));
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public boolean m_204117_(TagKey<Item> key) {
        return m_41720_().m_204114_().m_203656_(key);
    }

    // getAttributeModifiers: the item's own for that slot
    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        // Modifiers stored under the tag's AttributeModifiers are ignored; in Minecraft they
        // replace the item's own for that slot.
        return m_41720_().m_7167_(slot);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }

    // getUseDuration
    public int m_41779_() {
        return m_41720_().m_8105_(this);
    }
}
