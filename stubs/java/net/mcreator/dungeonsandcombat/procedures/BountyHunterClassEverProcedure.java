// Stand-in for Dungeons and Combat's Bounty Hunter class tick: keeps the class's base attributes on a player who has the class.
package net.mcreator.dungeonsandcombat.procedures;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dungeons_and_combat")
public class BountyHunterClassEverProcedure {
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player && player.m_8960_()
                .m_135996_(player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dungeons_and_combat:the_bounty_hunter"))).m_8193_()) {
            player.m_21051_(Attributes.f_22281_).m_22100_(2.0);
            player.m_21051_(Attributes.f_22286_).m_22100_(1.0);
        }
    }
}
