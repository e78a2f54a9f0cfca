// Stand-in for Minecraft's level: its side, dimension, game time, server and the entities in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level {
    private final ResourceKey<Level> dimension;
    public final boolean f_46443_;
    private long gameTime;
    private MinecraftServer server;
    private final List<Entity> entities = new ArrayList<>();
    private Difficulty difficulty = Difficulty.NORMAL;
    private final List<SoundEvent> playedSounds = new ArrayList<>();

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    // getGameTime
    public long m_46467_() {
        return gameTime;
    }

    // getServer
    public MinecraftServer m_7654_() {
        return server;
    }

    public void setServer(MinecraftServer owner) {
        server = owner;
    }

    // addFreshEntity: Forge posts EntityJoinLevelEvent, which may refuse the entity
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) {
            return false;
        }
        entity.m_284535_(this);
        entities.add(entity);
        return true;
    }

    // getDifficulty
    public Difficulty m_46791_() {
        return difficulty;
    }

    public void setDifficulty(Difficulty value) {
        difficulty = value;
    }

    /**
     * A sound played at an entity; the level keeps what it played, in order.
     */
    public void playSound(Entity source, SoundEvent sound, float volume, float pitch) {
        playedSounds.add(sound);
    }

    public List<SoundEvent> playedSounds() {
        return playedSounds;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> getEntities() {
        return entities;
    }

    /**
     * One game tick: the time advances and every entity in the level ticks once.
     */
    public void tick() {
        gameTime++;
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.m_213877_()) {
                entity.m_8119_();
            }
        }
    }
}
