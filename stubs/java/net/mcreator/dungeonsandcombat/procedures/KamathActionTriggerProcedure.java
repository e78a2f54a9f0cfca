// Stand-in for Dungeons and Combat's Kamath action trigger: mana builds every fifth tick and buys the special attacks.
package net.mcreator.dungeonsandcombat.procedures;

import net.mcreator.dungeonsandcombat.init.DungeonsAndCombatModAttributes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class KamathActionTriggerProcedure {
    public static void execute(double x, double y, double z, Entity entity, double action_state, double width) {
        if (entity == null || entity.f_19797_ % 5 != 0) {
            return;
        }
        CompoundTag data = entity.getPersistentData();
        double mana = data.m_128459_("kamathMana") + 1.0;
        data.m_128347_("kamathMana", mana);
        LivingEntity target = entity instanceof Mob mob ? mob.m_5448_() : null;
        if (target == null || action_state != 0.0 || !(entity instanceof LivingEntity living)) {
            return;
        }
        if (mana > 60.0) {
            data.m_128347_("kamathMana", 0.0);
            living.m_21051_(DungeonsAndCombatModAttributes.ACTION_STATE.get()).m_22100_(4.0);
        } else if (Math.random() < 0.2 && mana > 40.0) {
            data.m_128347_("kamathMana", mana - 30.0);
            living.m_21051_(DungeonsAndCombatModAttributes.ACTION_STATE.get()).m_22100_(3.0);
        }
    }
}
