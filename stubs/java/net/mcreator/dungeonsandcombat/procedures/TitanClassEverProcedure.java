// Stand-in for Dungeons and Combat's Titan class tick: keeps the class's base attributes on a player who has the class.
package net.mcreator.dungeonsandcombat.procedures;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dungeons_and_combat")
public class TitanClassEverProcedure {
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player && player.m_8960_()
                .m_135996_(player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dungeons_and_combat:the_titan"))).m_8193_()) {
            player.m_21051_(Attributes.f_22276_).m_22100_(30.0);
            player.m_21051_(Attributes.f_22278_).m_22100_(0.4);
        }
    }
}
