// Stand-in for Minecraft's entity: type, level, id, position and box, tick count, removal and Forge's persistent data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final EntityType<?> type;
    private Level level;
    protected UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    protected float bbWidth = 0.6F;
    protected float bbHeight = 1.8F;
    public int f_19797_;
    private RemovalReason removalReason;
    private CompoundTag persistentData;
    private boolean onGround;
    private Entity vehicle;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    // setLevel
    public void m_284535_(Level newLevel) {
        level = newLevel;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void m_6034_(double newX, double newY, double newZ) {
        x = newX;
        y = newY;
        z = newZ;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    // position
    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    // distanceToSqr
    public double m_20280_(Entity other) {
        return m_20182_().m_82557_(other.m_20182_());
    }

    public float m_20205_() {
        return bbWidth;
    }

    public float m_20206_() {
        return bbHeight;
    }

    // getBoundingBox: the entity's width and height around its feet
    public AABB m_20191_() {
        double half = bbWidth / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + bbHeight, z + half);
    }

    // tick
    public void m_8119_() {
        f_19797_++;
    }

    // isAlive
    public boolean m_6084_() {
        return removalReason == null;
    }

    public void remove(RemovalReason reason) {
        removalReason = reason;
        if (level != null) {
            level.removeEntity(this);
        }
    }

    // discard
    public void m_146870_() {
        remove(RemovalReason.DISCARDED);
    }

    // isRemoved
    public boolean m_213877_() {
        return removalReason != null;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    // onGround
    public boolean m_20096_() {
        return onGround;
    }

    // setOnGround
    public void m_6853_(boolean value) {
        onGround = value;
    }

    // startRiding
    public boolean m_20329_(Entity newVehicle) {
        vehicle = newVehicle;
        return true;
    }

    // isPassenger
    public boolean m_20159_() {
        return vehicle != null;
    }

    // getY(scale): a height inside the box, 0 at the feet and 1 at the top
    public double m_20227_(double scale) {
        return y + bbHeight * scale;
    }

    // playSound: heard in the level at this entity
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.playSound(this, sound, volume, pitch);
    }

    // gameEvent: the stand-in world has no game event listeners
    public void m_146850_(GameEvent event) {
    }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION
    }
}
