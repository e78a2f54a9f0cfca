/*
 * Decides whether TravelOptics abyss orbs and mines become breakable and plays the effects of a
 * break. Each check needs both the traveloptics mod loaded and its own config switch, and the
 * policy factories pass that result, the configured health and the owner to
 * BreakableEntityPolicy.of.
 */
package com.valnera.superiortweaks.compat.traveloptics;

import com.valnera.superiortweaks.compat.breakableentity.BreakableEntityPolicy;
import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public final class TravelOpticsBreakableAbyssCompat {
    private static final String TRAVEL_OPTICS_MOD_ID = "traveloptics";
    /**
     * The sound and particle are looked up by id when played, so an id with nothing registered
     * just skips that effect.
     */
    private static final ResourceLocation BREAK_SOUND = new ResourceLocation("cataclysm", "bolt_strike");
    private static final ResourceLocation BREAK_PARTICLE = new ResourceLocation("cataclysm", "phantom_wing_flame");

    private TravelOpticsBreakableAbyssCompat() {
    }

    public static boolean shouldPatchAbyssOrb() {
        return ModList.get().isLoaded(TRAVEL_OPTICS_MOD_ID) && SuperiorTweaksConfig.isTravelOpticsBreakableAbyssOrbsEnabled();
    }

    public static boolean shouldPatchAbyssMine() {
        return ModList.get().isLoaded(TRAVEL_OPTICS_MOD_ID) && SuperiorTweaksConfig.isTravelOpticsBreakableAbyssMinesEnabled();
    }

    public static BreakableEntityPolicy abyssOrbPolicy(@Nullable Entity owner) {
        // A policy is returned even when patching is off, carrying shouldPatchAbyssOrb's result as
        // its first argument; the four boolean arguments are the same as for mines.
        return BreakableEntityPolicy.of(shouldPatchAbyssOrb(), SuperiorTweaksConfig.getTravelOpticsAbyssOrbHealth(), false, false, true, true, owner);
    }

    public static BreakableEntityPolicy abyssMinePolicy(@Nullable Entity owner) {
        return BreakableEntityPolicy.of(shouldPatchAbyssMine(), SuperiorTweaksConfig.getTravelOpticsAbyssMineHealth(), false, false, true, true, owner);
    }

    public static void playBreakEffects(Entity entity) {
        // Calls made outside a ServerLevel return here without any effect.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        var sound = ForgeRegistries.SOUND_EVENTS.getValue(BREAK_SOUND);
        if (sound != null) {
            level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), sound, SoundSource.PLAYERS, 1F, 1F);
        }
        var particleType = ForgeRegistries.PARTICLE_TYPES.getValue(BREAK_PARTICLE);
        // A missing particle, or one of any other type, is skipped.
        if (particleType instanceof SimpleParticleType simpleParticle) {
            level.m_8767_(simpleParticle, entity.m_20185_(), entity.m_20227_(0.5D), entity.m_20189_(), 5, 0D, 0D, 0D, 0.05D);
        }
    }
}
