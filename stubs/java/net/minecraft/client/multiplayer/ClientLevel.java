// Stand-in for Minecraft's client-side level.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    // entitiesForRendering
    public Iterable<Entity> m_104735_() {
        return getEntities();
    }

    // playLocalSound: the client's sound manager starts it
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        // Ignores position, volume, pitch and distance delay, which Minecraft's sound would carry.
        Minecraft.m_91087_().m_91106_().play(sound::location);
    }
}
