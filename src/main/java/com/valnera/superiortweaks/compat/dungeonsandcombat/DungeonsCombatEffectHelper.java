/*
 * Package-private helpers that apply mob effects and spawn particles by registry id, so callers
 * can name effects and particles from another namespace as plain strings. Null entities or
 * players, unknown ids, and particle types that are not SimpleParticleType are skipped rather than
 * treated as errors. Particle spawning takes a different call depending on whether the player's
 * level is a ServerLevel.
 */
package com.valnera.superiortweaks.compat.dungeonsandcombat;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

final class DungeonsCombatEffectHelper {
    private DungeonsCombatEffectHelper() {
    }

    static void applyEffect(LivingEntity entity, String namespace, String effectPath, int duration, int amplifier, boolean ambient, boolean visible) {
        // Returns when the entity's level reports m_5776_, so effects are only added where it is
        // false.
        if (entity == null || entity.m_9236_().m_5776_()) {
            return;
        }

        MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(namespace, effectPath));
        // An unknown effect id adds nothing and raises no error.
        if (effect != null) {
            entity.m_7292_(new MobEffectInstance(effect, duration, amplifier, ambient, visible));
        }
    }

    static void spawnAmbientParticle(Player player, String namespace, String particlePath) {
        if (player == null) {
            return;
        }

        ParticleOptions particle = particle(namespace, particlePath);
        if (particle == null) {
            return;
        }

        Level level = player.m_9236_();
        double x = player.m_20185_();
        // Particles start 0.9 above the player's m_20186_ value.
        double y = player.m_20186_() + 0.9D;
        double z = player.m_20189_();
        // A ServerLevel gets one m_8767_ call with count 3 and offsets 0.35, 0.45 and 0.35; any
        // other level gets one m_7106_ call shifted 0.35 on x and z, with 0.0, 0.05 and 0.0 as its
        // last three arguments.
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(particle, x, y, z, 3, 0.35D, 0.45D, 0.35D, 0.02D);
        } else {
            level.m_7106_(particle, x + 0.35D, y, z + 0.35D, 0.0D, 0.05D, 0.0D);
        }
    }

    static void spawnFlameParticle(Player player) {
        spawnVanillaParticle(player, ParticleTypes.f_123744_);
    }

    static void spawnSoulFireParticle(Player player) {
        spawnVanillaParticle(player, ParticleTypes.f_123745_);
    }

    /**
     * Uses the same placement and branching as spawnAmbientParticle, but takes the particle
     * directly, so no registry lookup or null check on the particle is needed.
     */
    private static void spawnVanillaParticle(Player player, ParticleOptions particle) {
        if (player == null) {
            return;
        }

        Level level = player.m_9236_();
        double x = player.m_20185_();
        double y = player.m_20186_() + 0.9D;
        double z = player.m_20189_();
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(particle, x, y, z, 3, 0.35D, 0.45D, 0.35D, 0.02D);
        } else {
            level.m_7106_(particle, x + 0.35D, y, z + 0.35D, 0.0D, 0.05D, 0.0D);
        }
    }

    private static ParticleOptions particle(String namespace, String particlePath) {
        ParticleType<?> particleType = ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation(namespace, particlePath));
        // Only a SimpleParticleType is usable as ParticleOptions here; any other type, or an
        // unknown id, returns null and the caller spawns nothing.
        if (particleType instanceof SimpleParticleType simpleParticleType) {
            return simpleParticleType;
        }
        return null;
    }
}
