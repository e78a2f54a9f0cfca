/*
 * Turns the Cataclysm abyss mine into a damageable entity with its own health while
 * TravelOpticsBreakableAbyssCompat.shouldPatchAbyssMine() holds, and otherwise defers each
 * override to the superclass. Damage goes through BreakableEntityDamageHandler with the
 * per-instance BreakableEntityState and a policy built from the caster. The removal callback calls
 * playBreakEffects and then m_146870_. Health is written and read at the end of m_7380_ and
 * m_7378_, and the first m_8119_ call while patched triggers m_6210_ once.
 */
package com.valnera.superiortweaks.mixin.cataclysm;

import com.valnera.superiortweaks.compat.breakableentity.BreakableEntityAccess;
import com.valnera.superiortweaks.compat.breakableentity.BreakableEntityDamageHandler;
import com.valnera.superiortweaks.compat.breakableentity.BreakableEntityState;
import com.valnera.superiortweaks.compat.traveloptics.TravelOpticsBreakableAbyssCompat;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Abyss_Mine_Entity", remap = false)
public abstract class AbyssMineBreakableMixin extends Entity implements BreakableEntityAccess {
    /**
     * One factor shared by m_6972_, where it is passed to m_20388_ with the base dimensions, and
     * m_6143_, where it is returned directly.
     */
    @Unique
    private static final float SUPERIOR_TWEAKS_ABYSS_MINE_HITBOX_SCALE = 2.0F;

    @Unique
    private final BreakableEntityState superiorTweaks$breakableEntityState = new BreakableEntityState();

    /**
     * Not saved, so a mine loaded from disk calls m_6210_ again on its first m_8119_.
     */
    @Unique
    private boolean superiorTweaks$refreshedScaledHitbox;

    protected AbyssMineBreakableMixin(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    @Shadow
    @Nullable
    public abstract LivingEntity getCaster();

    @Override
    public BreakableEntityState superiorTweaks$breakableEntityState() {
        return this.superiorTweaks$breakableEntityState;
    }

    @Override
    public void superiorTweaks$initializeBreakableEntity(float maxHealth) {
        this.superiorTweaks$breakableEntityState.initialize(maxHealth);
    }

    @Override
    public boolean m_5829_() {
        if (TravelOpticsBreakableAbyssCompat.shouldPatchAbyssMine()) {
            return true;
        }

        return super.m_5829_();
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // The base dimensions are always computed first, so with the patch off the pose-specific
        // result comes back untouched; with it on, that result goes through m_20388_ with the
        // factor 2.0.
        EntityDimensions dimensions = super.m_6972_(pose);
        if (TravelOpticsBreakableAbyssCompat.shouldPatchAbyssMine()) {
            return dimensions.m_20388_(SUPERIOR_TWEAKS_ABYSS_MINE_HITBOX_SCALE);
        }

        return dimensions;
    }

    @Inject(method = "m_8119_", at = @At("HEAD"), require = 1, remap = false)
    private void superiorTweaks$refreshScaledAbyssMineHitbox(CallbackInfo ci) {
        if (!TravelOpticsBreakableAbyssCompat.shouldPatchAbyssMine() || this.superiorTweaks$refreshedScaledHitbox) {
            return;
        }

        // Once raised the flag never clears, so m_6210_ runs at most once per instance; if the
        // patch is off on early ticks, the call waits until the first tick where it is on.
        this.superiorTweaks$refreshedScaledHitbox = true;
        this.m_6210_();
    }

    @Override
    public boolean m_6087_() {
        if (TravelOpticsBreakableAbyssCompat.shouldPatchAbyssMine()) {
            return true;
        }

        return super.m_6087_();
    }

    @Override
    public boolean m_6097_() {
        if (TravelOpticsBreakableAbyssCompat.shouldPatchAbyssMine()) {
            return true;
        }

        return super.m_6097_();
    }

    @Override
    public boolean m_271807_() {
        if (TravelOpticsBreakableAbyssCompat.shouldPatchAbyssMine()) {
            return true;
        }

        return super.m_271807_();
    }

    @Override
    public float m_6143_() {
        if (TravelOpticsBreakableAbyssCompat.shouldPatchAbyssMine()) {
            return SUPERIOR_TWEAKS_ABYSS_MINE_HITBOX_SCALE;
        }

        return super.m_6143_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // getCaster() may return null, as its annotation allows, and that null is handed to
        // abyssMinePolicy unchanged.
        boolean handled = BreakableEntityDamageHandler.handleDamage(
                this,
                source,
                amount,
                this.superiorTweaks$breakableEntityState,
                TravelOpticsBreakableAbyssCompat.abyssMinePolicy(this.getCaster()),
                this::superiorTweaks$removeBreakableAbyssMine
        );

        // A handled hit reports true and skips the superclass logic entirely; otherwise the
        // superclass decides.
        if (handled) {
            return true;
        }

        return super.m_6469_(source, amount);
    }

    /**
     * At TAIL, so the health data is added after the target writes its own fields; with the patch
     * off nothing extra is written.
     */
    @Inject(method = "m_7380_", at = @At("TAIL"), require = 1, remap = false)
    private void superiorTweaks$saveBreakableAbyssMineHealth(CompoundTag tag, CallbackInfo ci) {
        if (TravelOpticsBreakableAbyssCompat.shouldPatchAbyssMine()) {
            this.superiorTweaks$breakableEntityState.save(tag);
        }
    }

    /**
     * At TAIL, after the target's own read; with the patch off at load time, saved health is
     * ignored and the state keeps what it held.
     */
    @Inject(method = "m_7378_", at = @At("TAIL"), require = 1, remap = false)
    private void superiorTweaks$loadBreakableAbyssMineHealth(CompoundTag tag, CallbackInfo ci) {
        if (TravelOpticsBreakableAbyssCompat.shouldPatchAbyssMine()) {
            this.superiorTweaks$breakableEntityState.load(tag);
        }
    }

    @Unique
    private void superiorTweaks$removeBreakableAbyssMine() {
        TravelOpticsBreakableAbyssCompat.playBreakEffects(this);
        this.m_146870_();
    }
}
