// Stand-in for Minecraft's item list, registered in the item registry.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item f_41852_ = register("air", new Item());
    public static final Item f_42517_ = register("book", new Item());
    public static final Item f_42690_ = register("enchanted_book", new Item());

    private Items() {
    }

    public static Item register(String id, Item item) {
        BuiltInRegistries.f_257033_.m_255290_(ResourceKey.m_135785_(Registries.f_256913_, new ResourceLocation(id)), item);
        return item;
    }
}
