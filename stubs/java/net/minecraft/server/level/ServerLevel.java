// Stand-in for Minecraft's server-side level.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final List<SentParticles> sentParticles = new ArrayList<>();

    public ServerLevel(ResourceKey<Level> dimension) {
        super(dimension, false);
    }

    // getAllEntities
    public Iterable<Entity> m_8583_() {
        return getEntities();
    }

    // sendParticles: sent to each player of the level; the stand-in keeps what was sent
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
        sentParticles.add(new SentParticles(particle, x, y, z, count));
        int players = 0;
        for (Entity entity : getEntities()) {
            if (entity instanceof ServerPlayer) {
                players++;
            }
        }
        return players;
    }

    /**
     * Host and tests: the particles sent so far.
     */
    public List<SentParticles> sentParticles() {
        return sentParticles;
    }

    public record SentParticles(ParticleOptions particle, double x, double y, double z, int count) {
    }

    // playSound: sent to the players around; the stand-in has no one to hear it
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /**
     * The server level ticks its block entities after its entities.
     */
    @Override
    public void tick() {
        super.tick();
        m_46463_();
    }
}
