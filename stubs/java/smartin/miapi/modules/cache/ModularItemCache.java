// Stand-in for Miapi's item cache: values worked out from a stack, kept while the stack stays as it was.
package smartin.miapi.modules.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

import net.minecraft.world.item.ItemStack;

public class ModularItemCache {
    private static final Map<ItemStack, Cache> cacheMap = Collections.synchronizedMap(new WeakHashMap<>());

    @SuppressWarnings("unchecked")
    public static <T> T get(ItemStack stack, String key, Function<ItemStack, T> supplier) {
        Cache cache = cacheMap.get(stack);
        if (cache == null || !cache.isValid(stack)) {
            cache = new Cache(stack);
            cacheMap.put(stack, cache);
        }
        return (T) cache.map.computeIfAbsent(key, ignored -> supplier.apply(stack));
    }

    // Drops the stack's cache entry.
    public static void clearUUIDFor(ItemStack stack) {
        cacheMap.remove(stack);
    }

    public static void discardCache() {
        cacheMap.clear();
    }

    public static class Cache {
        private final ItemStack stack;
        private final Map<String, Object> map = new HashMap<>();

        public Cache(ItemStack stack) {
            this.stack = stack.m_41777_();
        }

        // Valid while the stack is the same item in the same count; its tag (damage included) is not compared.
        public boolean isValid(ItemStack itemStack) {
            return stack.m_41720_() == itemStack.m_41720_() && stack.m_41613_() == itemStack.m_41613_();
        }
    }
}
