// Stand-in for Miapi's item ability manager: the use ability set for each stack.
package smartin.miapi.modules.abilities.util;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.item.ItemStack;

public class ItemAbilityManager {
    public static final ItemUseAbility emptyAbility = new ItemUseAbility() {
    };
    private static final Map<ItemStack, ItemUseAbility> abilityMap = Collections.synchronizedMap(new WeakHashMap<>());

    public static void setItemAbility(ItemStack itemStack, ItemUseAbility ability) {
        abilityMap.put(itemStack, ability);
    }

    public static void removeItemAbility(ItemStack itemStack) {
        abilityMap.remove(itemStack);
    }

    // The ability set for the stack, or the empty one.
    public static ItemUseAbility getAbility(ItemStack itemStack) {
        return abilityMap.getOrDefault(itemStack, emptyAbility);
    }
}
