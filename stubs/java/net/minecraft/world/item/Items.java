// Stand-in for Minecraft's item list, registered in the item registry.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;

public final class Items {
    public static final Item f_41852_ = register("air", new Item());
    public static final Item f_42517_ = register("book", new Item());
    public static final Item f_42690_ = register("enchanted_book", new Item());
    /**
     * Each item here gets default properties, so none has durability and all stack to 64, while
     * Minecraft's sword, axe, bow, crossbow and enchanted book stack to 1.
     */
    public static final Item f_42383_ = register("iron_sword", new SwordItem());
    public static final Item f_42386_ = register("iron_axe", new AxeItem());
    public static final Item f_42411_ = register("bow", new BowItem());
    public static final Item f_42717_ = register("crossbow", new CrossbowItem());
    public static final Item f_42412_ = register("arrow", new ArrowItem());
    public static final Item f_42398_ = register("stick", new Item());
    public static final Item f_42406_ = register("bread", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(5).m_38758_(0.6F).m_38767_())));
    public static final Item f_42616_ = register("emerald", new Item());
    public static final Item f_42619_ = register("carrot", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(3).m_38758_(0.6F).m_38767_())));

    private Items() {
    }

    public static Item register(String id, Item item) {
        BuiltInRegistries.f_257033_.m_255290_(ResourceKey.m_135785_(Registries.f_256913_, new ResourceLocation(id)), item);
        return item;
    }
}
