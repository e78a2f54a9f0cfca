// Stand-in for YIGD's server events: a dying player's soulbound items are kept, and given back at the respawn.
package com.b1n_ry.yigd;

import com.b1n_ry.yigd.components.InventoryComponent;
import com.b1n_ry.yigd.components.RespawnComponent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "yigd")
public final class Yigd {
    private static final Map<UUID, RespawnComponent> RESPAWN_COMPONENTS = new HashMap<>();

    private Yigd() {
    }

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            RESPAWN_COMPONENTS.put(player.m_20148_(), new RespawnComponent(new InventoryComponent(player)));
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        RespawnComponent respawnComponent = RESPAWN_COMPONENTS.remove(event.getEntity().m_20148_());
        if (respawnComponent != null) {
            respawnComponent.apply((ServerPlayer) event.getEntity());
        }
    }

    /**
     * A stack is soulbound when it carries the yigd:soulbound enchantment.
     */
    public static boolean isSoulbound(ItemStack stack) {
        if (stack.m_41619_() || stack.m_41783_() == null) {
            return false;
        }
        ListTag enchantments = stack.m_41783_().m_128437_("Enchantments", 10);
        for (int i = 0; i < enchantments.size(); i++) {
            if ("yigd:soulbound".equals(enchantments.m_128728_(i).m_128461_("id"))) {
                return true;
            }
        }
        return false;
    }
}
