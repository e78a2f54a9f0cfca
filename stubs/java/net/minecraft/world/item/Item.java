// Stand-in for Minecraft's item.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;

public class Item {
    public Holder.Reference<Item> m_204114_() {
        return BuiltInRegistries.f_257033_.holderOf(this).orElseThrow();
    }

    // getMaxStackSize: items are built with the default properties, which stack to 64
    public int m_41459_() {
        return 64;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.f_257033_.m_7981_(this));
    }
}
