// Stand-in for Dungeons and Combat's Combat Style Manual right-click: reading it grants the origin advancement.
package net.mcreator.dungeonsandcombat.procedures;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class CombatStyleManualRightclickedProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity instanceof ServerPlayer player) {
            Advancement advancement = player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dungeons_and_combat:origin"));
            player.m_8960_().m_135988_(advancement, "read_manual");
        }
    }
}
