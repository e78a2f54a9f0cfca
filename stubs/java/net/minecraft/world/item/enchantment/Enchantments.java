// Stand-in for Minecraft's enchantment list, registered in the enchantment registry.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
    // INFINITY_ARROWS
    public static final Enchantment f_44952_ = register("infinity", new Enchantment());

    private Enchantments() {
    }

    private static Enchantment register(String id, Enchantment enchantment) {
        BuiltInRegistries.f_256876_.m_255290_(ResourceKey.m_135785_(Registries.f_256762_, new ResourceLocation(id)), enchantment);
        return enchantment;
    }
}
