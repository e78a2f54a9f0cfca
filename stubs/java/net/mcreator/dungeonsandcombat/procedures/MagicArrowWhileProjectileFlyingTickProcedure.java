// Stand-in for Dungeons and Combat's magic arrow flying tick: a soul particle every tick, then the despawn count and the gravity switch.
package net.mcreator.dungeonsandcombat.procedures;

import net.mcreator.dungeonsandcombat.init.DungeonsAndCombatModParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class MagicArrowWhileProjectileFlyingTickProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity immediatesourceentity) {
        if (immediatesourceentity == null) {
            return;
        }
        if (world instanceof ServerLevel level) {
            level.m_8767_(DungeonsAndCombatModParticleTypes.SOUL_PROYECTILE_PARTICLE.get(), x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
        }
        double despawn = immediatesourceentity.getPersistentData().m_128459_("Despawn") + 1.0;
        immediatesourceentity.getPersistentData().m_128347_("Despawn", despawn);
        if (!immediatesourceentity.getPersistentData().m_128471_("Grav")) {
            immediatesourceentity.getPersistentData().m_128379_("Grav", true);
            immediatesourceentity.m_20242_(true);
        }
        if (despawn >= 100.0 && !immediatesourceentity.m_9236_().m_5776_()) {
            immediatesourceentity.m_146870_();
        }
    }
}
