// Stand-in for Dungeons and Combat's login procedure that gives each player the Combat Style Manual once.
package net.mcreator.dungeonsandcombat.procedures;

import net.mcreator.dungeonsandcombat.init.DungeonsAndCombatModItems;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dungeons_and_combat")
public class StyleManualGivenProcedure {
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        if (!player.getPersistentData().m_128471_("combat_style_manual_given")) {
            player.m_150109_().m_36054_(new ItemStack(DungeonsAndCombatModItems.COMBAT_STYLE_MANUAL.get(), 1));
            player.getPersistentData().m_128379_("combat_style_manual_given", true);
        }
    }
}
