// Stand-in for Dungeons and Combat's bloody arrow flying tick: a blood particle every tick.
package net.mcreator.dungeonsandcombat.procedures;

import net.mcreator.dungeonsandcombat.init.DungeonsAndCombatModParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;

public class BloodyArrowWhileProjectileFlyingTickProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z) {
        if (world instanceof ServerLevel level) {
            level.m_8767_(DungeonsAndCombatModParticleTypes.BLOODY_ARROW_PARTICLE.get(), x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }
}
