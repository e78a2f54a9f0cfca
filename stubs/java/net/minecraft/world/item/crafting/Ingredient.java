// Stand-in for Minecraft's recipe ingredient: the items it accepts.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Ingredient implements Predicate<ItemStack> {
    // EMPTY
    public static final Ingredient f_43901_ = new Ingredient(List.of());

    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = items;
    }

    // of
    public static Ingredient m_43929_(Item... items) {
        return new Ingredient(List.of(items));
    }

    @Override
    public boolean test(ItemStack stack) {
        // An empty ingredient never matches, while Minecraft's matches an empty stack.
        return stack != null && items.contains(stack.m_41720_());
    }
}
