/*
 * Makes the Cataclysm abyss orb projectile breakable while
 * TravelOpticsBreakableAbyssCompat.shouldPatchAbyssOrb() holds, using a 1.5 size factor and the
 * owner from m_19749_ to build the damage policy. Here m_6087_ and m_6469_ are changed through
 * cancellable HEAD injections rather than overrides, so the target's own bodies still run whenever
 * the patch or the handler does not claim the call. The per-instance state, the one-shot m_6210_
 * call on the first m_8119_, and the TAIL save and load hooks keep health across reloads.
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
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.Abyss_Orb_Entity", remap = false)
public abstract class AbyssOrbBreakableMixin extends Projectile implements BreakableEntityAccess {
    /**
     * Used both as the m_20388_ factor in m_6972_ and as the direct return of m_6143_.
     */
    @Unique
    private static final float SUPERIOR_TWEAKS_ABYSS_ORB_HITBOX_SCALE = 1.5F;

    /**
     * Each orb gets its own state; the field initializer runs as part of the target's
     * construction.
     */
    @Unique
    private final BreakableEntityState superiorTweaks$breakableEntityState = new BreakableEntityState();

    @Unique
    private boolean superiorTweaks$refreshedScaledHitbox;

    /**
     * Exists only so the class compiles against the Projectile constructor; Mixin does not merge
     * it into the target.
     */
    protected AbyssOrbBreakableMixin(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
    }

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
        if (TravelOpticsBreakableAbyssCompat.shouldPatchAbyssOrb()) {
            return true;
        }

        return super.m_5829_();
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        EntityDimensions dimensions = super.m_6972_(pose);
        if (TravelOpticsBreakableAbyssCompat.shouldPatchAbyssOrb()) {
            return dimensions.m_20388_(SUPERIOR_TWEAKS_ABYSS_ORB_HITBOX_SCALE);
        }

        return dimensions;
    }

    /**
     * require = 1 makes mixin application fail outright if m_8119_ is missing from the target,
     * instead of silently skipping the one-shot m_6210_ call.
     */
    @Inject(method = "m_8119_", at = @At("HEAD"), require = 1, remap = false)
    private void superiorTweaks$refreshScaledAbyssOrbHitbox(CallbackInfo ci) {
        if (!TravelOpticsBreakableAbyssCompat.shouldPatchAbyssOrb() || this.superiorTweaks$refreshedScaledHitbox) {
            return;
        }

        this.superiorTweaks$refreshedScaledHitbox = true;
        this.m_6210_();
    }

    /**
     * Sets true and cancels only while the patch is on; otherwise the target's own m_6087_ body
     * runs unchanged.
     */
    @Inject(method = "m_6087_", at = @At("HEAD"), cancellable = true, require = 1, remap = false)
    private void superiorTweaks$makeAbyssOrbPickable(CallbackInfoReturnable<Boolean> cir) {
        if (TravelOpticsBreakableAbyssCompat.shouldPatchAbyssOrb()) {
            cir.setReturnValue(true);
        }
    }

    @Override
    public boolean m_6097_() {
        if (TravelOpticsBreakableAbyssCompat.shouldPatchAbyssOrb()) {
            return true;
        }

        return super.m_6097_();
    }

    @Override
    public boolean m_271807_() {
        if (TravelOpticsBreakableAbyssCompat.shouldPatchAbyssOrb()) {
            return true;
        }

        return super.m_271807_();
    }

    @Override
    public float m_6143_() {
        if (TravelOpticsBreakableAbyssCompat.shouldPatchAbyssOrb()) {
            return SUPERIOR_TWEAKS_ABYSS_ORB_HITBOX_SCALE;
        }

        return super.m_6143_();
    }

    /**
     * Runs before the target's own damage code; cancelling with true only when the handler claims
     * the hit means an unclaimed hit proceeds exactly as the target would handle it.
     */
    @Inject(method = "m_6469_", at = @At("HEAD"), cancellable = true, require = 1, remap = false)
    private void superiorTweaks$damageAbyssOrb(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // The owner is read on every hit, so the policy reflects whoever owns the orb at that
        // moment, possibly null.
        Entity owner = this.m_19749_();
        boolean handled = BreakableEntityDamageHandler.handleDamage(
                this,
                source,
                amount,
                this.superiorTweaks$breakableEntityState,
                TravelOpticsBreakableAbyssCompat.abyssOrbPolicy(owner),
                this::superiorTweaks$removeBreakableAbyssOrb
        );

        if (handled) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "m_7380_", at = @At("TAIL"), require = 1, remap = false)
    private void superiorTweaks$saveBreakableAbyssOrbHealth(CompoundTag tag, CallbackInfo ci) {
        // Skipped with the patch off, so such saves carry no breakable health.
        if (TravelOpticsBreakableAbyssCompat.shouldPatchAbyssOrb()) {
            this.superiorTweaks$breakableEntityState.save(tag);
        }
    }

    @Inject(method = "m_7378_", at = @At("TAIL"), require = 1, remap = false)
    private void superiorTweaks$loadBreakableAbyssOrbHealth(CompoundTag tag, CallbackInfo ci) {
        // Runs after the target's own read, so the restored health is the last value written to
        // the state.
        if (TravelOpticsBreakableAbyssCompat.shouldPatchAbyssOrb()) {
            this.superiorTweaks$breakableEntityState.load(tag);
        }
    }

    @Unique
    private void superiorTweaks$removeBreakableAbyssOrb() {
        // Effects play before m_146870_, while the orb is still in place.
        TravelOpticsBreakableAbyssCompat.playBreakEffects(this);
        this.m_146870_();
    }
}
