/*
 * Handles three dungeons_and_combat projectiles through one shared path. Each handler first checks
 * the compat policy, then spawns that projectile's registered particle at a configurable tick
 * interval. The magic arrow and the laser beam also advance a despawn counter and set a one-time
 * Grav flag in the projectile's persistent data. A true return means the handler did the work.
 * False means the policy is off, the projectile is null, or, for the bloody arrow only, the world
 * is not a ServerLevel. The particle step and the persistent-data step are independent, so the
 * despawn count still advances on ticks where the interval skips the particle.
 */
package com.valnera.superiortweaks.compat.dungeonsandcombat;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.registries.ForgeRegistries;

public final class DungeonsCombatProjectileCompat {
    private DungeonsCombatProjectileCompat() {
    }

    /**
     * Emits one soul particle with no spread and never records the start position, unlike the
     * laser beam.
     */
    public static boolean handleMagicArrow(LevelAccessor world, double x, double y, double z, Entity projectile) {
        if (!DungeonsCombatCompatPolicy.shouldOptimizeProjectileTicks() || projectile == null) {
            return false;
        }
        emitProjectileParticle(world, x, y, z, "soul_proyectile_particle", 1, 0.0D);
        tickDespawnAndGravity(projectile, x, y, z, false);
        return true;
    }

    /**
     * Spreads three particles over 0.15 on each axis and records the start position on the first
     * handled call.
     */
    public static boolean handleLaserBeam(LevelAccessor world, double x, double y, double z, Entity projectile) {
        if (!DungeonsCombatCompatPolicy.shouldOptimizeProjectileTicks() || projectile == null) {
            return false;
        }
        emitProjectileParticle(world, x, y, z, "blessed_sparkle", 3, 0.15D);
        tickDespawnAndGravity(projectile, x, y, z, true);
        return true;
    }

    /**
     * Has no projectile to update, so only the particle is sent; on a world that is not a
     * ServerLevel it returns false even when the policy allows it.
     */
    public static boolean handleBloodyArrow(LevelAccessor world, double x, double y, double z) {
        if (!DungeonsCombatCompatPolicy.shouldOptimizeProjectileTicks()) {
            return false;
        }
        if (world instanceof ServerLevel) {
            emitProjectileParticle(world, x, y, z, "bloody_arrow_particle", 1, 0.0D);
            return true;
        }
        return false;
    }

    /**
     * The Despawn value grows by one per call, and m_146870_ is called once it reaches 100 while
     * the level's m_5776_ is false. The Grav flag makes the setup block run only once:
     * m_20242_(true) and, when requested, the initialX/Y/Z snapshot are written on the first call
     * only, so later positions never overwrite the start point.
     */
    private static void tickDespawnAndGravity(Entity projectile, double x, double y, double z, boolean storeInitialPosition) {
        double despawn = projectile.getPersistentData().m_128459_("Despawn") + 1.0D;
        projectile.getPersistentData().m_128347_("Despawn", despawn);
        if (!projectile.getPersistentData().m_128471_("Grav")) {
            projectile.getPersistentData().m_128379_("Grav", true);
            projectile.m_20242_(true);
            if (storeInitialPosition) {
                projectile.getPersistentData().m_128347_("initialX", x);
                projectile.getPersistentData().m_128347_("initialY", y);
                projectile.getPersistentData().m_128347_("initialZ", z);
            }
        }
        if (despawn >= 100.0D && !projectile.m_9236_().m_5776_()) {
            projectile.m_146870_();
        }
    }

    /**
     * Throttles by game time: with an interval of 4, particles appear on ticks 0, 4, 8 and so on.
     * An interval of 1 or less turns throttling off and also keeps the modulo away from zero. A
     * world that is not a Level reads time 0, so it always emits.
     */
    private static void emitProjectileParticle(LevelAccessor world, double x, double y, double z, String particlePath, int count, double spread) {
        int interval = SuperiorTweaksConfig.getDungeonsCombatProjectileParticleInterval();
        long gameTime = world instanceof Level level ? level.m_46467_() : 0L;
        if (interval > 1 && gameTime % interval != 0L) {
            return;
        }
        ParticleOptions particle = particle(particlePath);
        if (particle == null) {
            return;
        }
        // The ServerLevel call carries count and spread; any other world gets a single call with
        // fixed arguments 0, 0.1, 0, so count and spread are ignored there.
        if (world instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(particle, x, y, z, count, spread, spread, spread, 0.0D);
        } else {
            world.m_7106_(particle, x, y, z, 0.0D, 0.1D, 0.0D);
        }
    }

    /**
     * Resolves the path in the dungeons_and_combat namespace and returns null when it is
     * unregistered or not a SimpleParticleType, which makes emission a silent no-op.
     */
    private static ParticleOptions particle(String path) {
        ParticleType<?> particleType = ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("dungeons_and_combat", path));
        if (particleType instanceof SimpleParticleType simpleParticleType) {
            return simpleParticleType;
        }
        return null;
    }
}
