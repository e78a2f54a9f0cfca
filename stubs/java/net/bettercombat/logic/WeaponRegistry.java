// Stand-in for Better Combat's weapon registry: attributes per item id.
package net.bettercombat.logic;

import java.util.HashMap;
import java.util.Map;

import net.bettercombat.api.WeaponAttributes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class WeaponRegistry {
    private static final Map<ResourceLocation, WeaponAttributes> REGISTRATIONS = new HashMap<>();

    public static void register(ResourceLocation itemId, WeaponAttributes attributes) {
        REGISTRATIONS.put(itemId, attributes);
    }

    public static WeaponAttributes getAttributes(ResourceLocation itemId) {
        return itemId == null ? null : REGISTRATIONS.get(itemId);
    }

    public static WeaponAttributes getAttributes(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return null;
        }
        // Only the item id is looked up; Better Combat also reads weapon attributes stored in the
        // stack's NBT.
        return getAttributes(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
    }
}
