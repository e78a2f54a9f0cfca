// Stand-in for Minecraft's level: its side, dimension, game time, server and the entities in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public class Level implements LevelAccessor {
    private final ResourceKey<Level> dimension;
    public final boolean f_46443_;
    private long gameTime;
    private MinecraftServer server;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntityTicker<BlockEntity>> blockEntityTickers = new LinkedHashMap<>();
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

    // Forge posts EntityLeaveLevelEvent as the entity leaves the level
    // addParticle: only a client level shows particles; the server's sends them with sendParticles
    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }

    // broadcastEntityEvent: only a server level sends it on
    public void m_7605_(Entity entity, byte state) {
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
        if (entities.remove(entity)) {
            MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
        }
    }

    public List<Entity> getEntities() {
        return entities;
    }

    // getBlockEntity
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * setBlockEntity: as the chunk does, asks the block entity's state for a ticker for its type and
     * keeps the one it gives.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void m_151523_(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.m_58899_();
        blockEntities.put(pos, blockEntity);
        BlockEntityTicker ticker = blockEntity.m_58900_().m_155944_(this, (BlockEntityType) blockEntity.m_58903_());
        if (ticker == null) {
            blockEntityTickers.remove(pos);
        } else {
            blockEntityTickers.put(pos, ticker);
        }
    }

    // tickBlockEntities
    public void m_46463_() {
        blockEntityTickers.forEach((pos, ticker) -> {
            BlockEntity blockEntity = blockEntities.get(pos);
            ticker.m_155252_(this, pos, blockEntity.m_58900_(), blockEntity);
        });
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

    // getBlockState: air where nothing was placed
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    // setBlock
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        return true;
    }
}
