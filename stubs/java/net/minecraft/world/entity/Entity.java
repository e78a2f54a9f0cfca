// Stand-in for Minecraft's entity: type, level, id, position and box, tick count, removal and Forge's persistent data.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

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
    private float yRot;
    private float xRot;
    private boolean noGravity;
    private RemovalReason removalReason;
    private CompoundTag persistentData;
    private boolean sprinting;
    private final Map<Capability<?>, Object> capabilities = new HashMap<>();
    private SynchedEntityData entityData;
    private Component customName;
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final int id = ENTITY_COUNTER.incrementAndGet();
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private boolean onGround;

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

    // setUUID
    public void m_20084_(UUID id) {
        uuid = id;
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

    // lookAt: turns the entity to face the point, seen from its feet or its eyes
    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        double dx = target.f_82479_ - x;
        double dy = target.f_82480_ - (anchor == EntityAnchorArgument.Anchor.EYES ? y + bbHeight * 0.85F : y);
        double dz = target.f_82481_ - z;
        xRot = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        yRot = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
    }

    // isNoGravity
    public boolean m_20068_() {
        return noGravity;
    }

    // setNoGravity
    public void m_20242_(boolean value) {
        noGravity = value;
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

    // isAttackable
    public boolean m_6097_() {
        return true;
    }

    // isInvulnerableTo: a removed entity takes no damage
    public boolean m_6673_(DamageSource source) {
        return m_213877_();
    }

    // getEntityData
    public SynchedEntityData m_20088_() {
        if (entityData == null) {
            entityData = new SynchedEntityData();
        }
        return entityData;
    }

    // spawnAtLocation: the stack drops as an item entity where this entity stands
    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level == null || level.f_46443_) {
            return null;
        }
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.m_7967_(item);
        return item;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    // getId
    public int m_19879_() {
        return id;
    }

    // getY(scale): the height at that share of the box
    // onGround
    public boolean m_20096_() {
        return onGround;
    }

    // setOnGround
    public void m_6853_(boolean value) {
        onGround = value;
    }

    // isPassenger
    public boolean m_20159_() {
        return vehicle != null;
    }

    // getY(scale): a height inside the box, 0 at the feet and 1 at the top
    public double m_20227_(double scale) {
        return y + bbHeight * scale;
    }

    // hurt: a plain entity takes no damage
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    // isAlliedTo: allies share a team; the stand-in has no teams
    public boolean m_7307_(Entity other) {
        return false;
    }

    // canBeCollidedWith
    public boolean m_5829_() {
        return false;
    }

    // isPickable
    public boolean m_6087_() {
        return false;
    }

    // canBeHitByProjectile
    public boolean m_271807_() {
        return m_6084_() && m_6087_();
    }

    // getPickRadius
    public float m_6143_() {
        return 0.0F;
    }

    // getDimensions: the type's size; an entity without one keeps its own
    public EntityDimensions m_6972_(Pose pose) {
        EntityDimensions dimensions = type == null ? null : type.m_20680_();
        return dimensions != null ? dimensions : EntityDimensions.m_20395_(bbWidth, bbHeight);
    }

    // refreshDimensions
    public void m_6210_() {
        EntityDimensions dimensions = m_6972_(Pose.STANDING);
        bbWidth = dimensions.f_20377_;
        bbHeight = dimensions.f_20378_;
    }

    // getVehicle
    public Entity m_20202_() {
        return vehicle;
    }

    // getFirstPassenger
    public Entity m_146895_() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    // startRiding: leaves any vehicle it rides and mounts this one
    public boolean m_7998_(Entity newVehicle, boolean force) {
        if (newVehicle == this || newVehicle == vehicle) {
            return false;
        }
        m_8127_();
        vehicle = newVehicle;
        newVehicle.passengers.add(this);
        return true;
    }

    // stopRiding
    public void m_8127_() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    // ejectPassengers
    public void m_20153_() {
        for (int i = passengers.size() - 1; i >= 0; --i) {
            passengers.get(i).m_8127_();
        }
    }

    // saveWithoutId: the entity's own data
    public CompoundTag m_20240_(CompoundTag tag) {
        m_7380_(tag);
        return tag;
    }

    // load
    public void m_20258_(CompoundTag tag) {
        m_7378_(tag);
    }

    // addAdditionalSaveData
    protected void m_7380_(CompoundTag tag) {
    }

    // readAdditionalSaveData
    protected void m_7378_(CompoundTag tag) {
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

    // getServer
    public MinecraftServer m_20194_() {
        return level == null ? null : level.m_7654_();
    }

    // isSprinting
    public boolean m_20142_() {
        return sprinting;
    }

    public void setSprinting(boolean value) {
        sprinting = value;
    }

    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        @SuppressWarnings("unchecked")
        T value = (T) capabilities.get(capability);
        return value == null ? LazyOptional.empty() : LazyOptional.of(() -> value);
    }

    /**
     * What a mod's AttachCapabilitiesEvent listener does for this entity: value answers for the capability.
     */
    public <T> void attachCapability(Capability<T> capability, T value) {
        capabilities.put(capability, value);
    }

    /**
     * Declares only the SRG-named method; the mod's mixin plugin adds "accept".
     */
    @FunctionalInterface
    public interface MoveFunction {
        void m_20372_(Entity entity, double x, double y, double z);
    }

    // getCustomName
    public Component m_7770_() {
        return customName;
    }

    // setCustomName
    public void m_6593_(Component name) {
        customName = name;
    }

    // hasCustomName
    public boolean m_8077_() {
        return customName != null;
    }

    // getYRot
    public float m_146908_() {
        return yRot;
    }

    // getXRot
    public float m_146909_() {
        return xRot;
    }
}
