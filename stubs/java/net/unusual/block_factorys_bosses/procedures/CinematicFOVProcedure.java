// Stand-in for Block Factory's Bosses' cinematic procedure: hides the HUD while a nearby Yeti's enrage cinematic runs, shows it on the recovery frame.
package net.unusual.block_factorys_bosses.procedures;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.unusual.block_factorys_bosses.entity.boss.yeti.YetiEntity;

public class CinematicFOVProcedure {
    @SubscribeEvent
    public static void computeFOV(ViewportEvent.ComputeFov event) {
        Minecraft minecraft = Minecraft.m_91087_();
        Entity camera = minecraft.m_91288_();
        if (minecraft.f_91073_ == null || camera == null) {
            return;
        }
        for (Entity entity : minecraft.f_91073_.m_104735_()) {
            if (entity instanceof YetiEntity && entity.m_20280_(camera) <= 256.0D) {
                int time = entity.m_20088_().m_135370_(YetiEntity.DATA_GROUNDSMASH_ANIMTIME);
                if (time == 189) {
                    minecraft.f_91066_.f_92062_ = false;
                } else if (time > 10 && time < 189) {
                    minecraft.f_91066_.f_92062_ = true;
                }
            }
        }
    }
}
