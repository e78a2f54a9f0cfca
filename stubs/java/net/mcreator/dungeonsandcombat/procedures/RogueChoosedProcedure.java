// Stand-in for Dungeons and Combat's Rogue class choice: grants the class advancement and sets the class's base attributes.
package net.mcreator.dungeonsandcombat.procedures;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class RogueChoosedProcedure {
    public static void execute(Entity entity) {
        if (entity instanceof ServerPlayer player) {
            Advancement advancement = player.f_8924_.m_129889_().m_136041_(new ResourceLocation("dungeons_and_combat:the_rogue"));
            AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
            for (String criterion : progress.m_8219_()) {
                player.m_8960_().m_135988_(advancement, criterion);
            }
        }
        if (entity instanceof LivingEntity living) {
            living.m_21051_(Attributes.f_22279_).m_22100_(0.13);
            living.m_21051_(Attributes.f_22283_).m_22100_(5.0);
        }
    }
}
