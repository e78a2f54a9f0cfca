// Stand-in for Curios' API: each player's curios inventory, made on first use with the player slot types.
package top.theillusivec4.curios.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.LazyOptional;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.common.inventory.CurioStacksHandler;
import top.theillusivec4.curios.common.inventory.DynamicStackHandler;

public final class CuriosApi {
    /**
     * The slot types (id and size) Curios' bundled slot data gives a player.
     */
    private static final Map<String, Integer> PLAYER_SLOTS = Map.of("ring", 2, "necklace", 1);
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    private CuriosApi() {
    }

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        if (!(entity instanceof Player)) {
            return LazyOptional.empty();
        }
        return LazyOptional.of(() -> INVENTORIES.computeIfAbsent(entity, key -> {
            Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();
            PLAYER_SLOTS.forEach((id, size) -> curios.put(id,
                    new CurioStacksHandler(new DynamicStackHandler(size), new DynamicStackHandler(size))));
            return () -> curios;
        }));
    }
}
