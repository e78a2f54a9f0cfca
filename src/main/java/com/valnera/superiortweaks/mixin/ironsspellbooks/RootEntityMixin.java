/*
 * Turns the rooting spell's root entity into a breakable vine while the config toggle is on. It
 * forces several of the entity's boolean queries, sets a max health scaled by spell level, and
 * sizes its pick box around whatever entity it holds. When it dies, the root is removed. The spell
 * level is set through superiorTweaks$initializeBreakableRootVine and is saved to and reloaded
 * from NBT. Every hook rechecks the toggle, so turning it off falls back to the original
 * behaviour.
 */
package com.valnera.superiortweaks.mixin.ironsspellbooks;

import com.valnera.superiortweaks.compat.ironsspellbooks.BreakableRootVineAccess;
import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "io.redspace.ironsspellbooks.entity.spells.root.RootEntity", remap = false)
public abstract class RootEntityMixin extends LivingEntity implements BreakableRootVineAccess {
    @Unique
    private static final String SUPERIOR_TWEAKS_ROOT_SPELL_LEVEL_TAG = "SuperiorTweaksRootSpellLevel";
    @Unique
    private static final String SUPERIOR_TWEAKS_ROOT_HEALTH_TAG = "SuperiorTweaksRootHealth";
    @SuppressWarnings("unused")
    @Unique
    private static final String SUPERIOR_TWEAKS_ROOT_MAX_HEALTH_TAG = "SuperiorTweaksRootMaxHealth";

    /**
     * Spell level used to look up max health. It is clamped to at least 1 wherever it is assigned,
     * and it stays 1 for roots that never receive a level.
     */
    @Unique
    private int superiorTweaks$rootSpellLevel = 1;

    /**
     * Id and size of the rooted entity seen at the last refresh. The value -1 doubles as "nothing
     * rooted", so a root that never holds anything is only refreshed when forced.
     */
    @Unique
    private int superiorTweaks$lastRootedEntityId = -1;
    @Unique
    private float superiorTweaks$lastRootedWidth = -1.0F;
    @Unique
    private float superiorTweaks$lastRootedHeight = -1.0F;

    protected RootEntityMixin(EntityType<? extends LivingEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Shadow
    public abstract void removeRoot();

    @Override
    public void superiorTweaks$initializeBreakableRootVine(int spellLevel) {
        // A level of 0 or below is raised to 1. Health is configured and healed to full before the
        // forced dimension refresh.
        this.superiorTweaks$rootSpellLevel = Math.max(1, spellLevel);
        this.superiorTweaks$configureRealRootHealth(true);
        this.superiorTweaks$refreshRootDimensionsIfNeeded(true);
    }

    /**
     * Returning true at HEAD skips the original m_5829_ body entirely. With the toggle off the
     * callback does nothing and the original runs.
     */
    @Inject(method = "m_5829_", at = @At("HEAD"), cancellable = true, require = 1, remap = false)
    private void superiorTweaks$makeRootCollidable(CallbackInfoReturnable<Boolean> cir) {
        if (SuperiorTweaksConfig.isIronsRootBreakableVinesEnabled()) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Same short-circuit as above, applied to m_6087_.
     */
    @Inject(method = "m_6087_", at = @At("HEAD"), cancellable = true, require = 1, remap = false)
    private void superiorTweaks$makeRootPickable(CallbackInfoReturnable<Boolean> cir) {
        if (SuperiorTweaksConfig.isIronsRootBreakableVinesEnabled()) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Answers false for every damage source, replacing whatever the original m_21275_ would
     * decide.
     */
    @Inject(method = "m_21275_", at = @At("HEAD"), cancellable = true, require = 1, remap = false)
    private void superiorTweaks$stopBlockingRealRootDamage(DamageSource source,
            CallbackInfoReturnable<Boolean> cir) {
        if (SuperiorTweaksConfig.isIronsRootBreakableVinesEnabled()) {
            cir.setReturnValue(false);
        }
    }

    /**
     * These are plain overrides rather than injections; when the toggle is off they defer to the
     * inherited result.
     */
    @Override
    public boolean m_271807_() {
        return SuperiorTweaksConfig.isIronsRootBreakableVinesEnabled() || super.m_271807_();
    }

    @Override
    public boolean m_6097_() {
        return SuperiorTweaksConfig.isIronsRootBreakableVinesEnabled() || super.m_6097_();
    }

    // Lets the rooted rider interact with the root while breakable vines are enabled.
    public boolean canRiderInteract() {
        return SuperiorTweaksConfig.isIronsRootBreakableVinesEnabled();
    }

    /**
     * Example: a rooted entity 0.6 wide and 1.8 tall gives a box 0.75 wide and 1.62 tall, while a
     * 0.5-tall one gets the 0.75 floor instead of 0.45. With nothing rooted, the original
     * dimensions are returned.
     */
    @Inject(method = "m_6972_", at = @At("HEAD"), cancellable = true, require = 1, remap = false)
    private void superiorTweaks$expandBreakableRootPickbox(Pose pose,
            CallbackInfoReturnable<EntityDimensions> cir) {
        if (!SuperiorTweaksConfig.isIronsRootBreakableVinesEnabled()) {
            return;
        }
        Entity rooted = this.m_146895_();
        if (rooted != null) {
            cir.setReturnValue(EntityDimensions.m_20395_(rooted.m_20205_() * 1.25F,
                    Math.max(0.75F, rooted.m_20206_() * 0.9F)));
        }
    }

    /**
     * Runs after every m_8119_ call, but it only recomputes when the rooted entity's id or size
     * has changed, so the box follows a swapped or resized rider cheaply.
     */
    @Inject(method = "m_8119_", at = @At("TAIL"), require = 1, remap = false)
    private void superiorTweaks$refreshBreakableRootPickbox(CallbackInfo ci) {
        if (SuperiorTweaksConfig.isIronsRootBreakableVinesEnabled()) {
            this.superiorTweaks$refreshRootDimensionsIfNeeded(false);
        }
    }

    /**
     * Hands the damage to the inherited m_6469_ and skips the target class's own body, so hits
     * count against the configured health.
     */
    @Inject(method = "m_6469_", at = @At("HEAD"), cancellable = true, require = 1, remap = false)
    private void superiorTweaks$damageRealRoot(DamageSource source, float amount,
            CallbackInfoReturnable<Boolean> cir) {
        if (SuperiorTweaksConfig.isIronsRootBreakableVinesEnabled()) {
            cir.setReturnValue(super.m_6469_(source, amount));
        }
    }

    @Override
    public void m_6667_(DamageSource source) {
        // With the toggle on, death removes the root through removeRoot instead of the inherited
        // death handling.
        if (SuperiorTweaksConfig.isIronsRootBreakableVinesEnabled()) {
            this.removeRoot();
        } else {
            super.m_6667_(source);
        }
    }

    @Inject(method = "m_7380_", at = @At("TAIL"), require = 1, remap = false)
    private void superiorTweaks$saveRootSpellLevel(CompoundTag tag, CallbackInfo ci) {
        // The level is written only while the toggle is on, so a root saved with it off reloads
        // with the default level of 1.
        if (SuperiorTweaksConfig.isIronsRootBreakableVinesEnabled()) {
            tag.m_128405_(SUPERIOR_TWEAKS_ROOT_SPELL_LEVEL_TAG, this.superiorTweaks$rootSpellLevel);
        }
    }

    @Inject(method = "m_7378_", at = @At("TAIL"), require = 1, remap = false)
    private void superiorTweaks$loadRootSpellLevelAndHealth(CompoundTag tag, CallbackInfo ci) {
        if (!SuperiorTweaksConfig.isIronsRootBreakableVinesEnabled()) {
            return;
        }

        if (tag.m_128441_(SUPERIOR_TWEAKS_ROOT_SPELL_LEVEL_TAG)) {
            this.superiorTweaks$rootSpellLevel = Math.max(1, tag.m_128451_(SUPERIOR_TWEAKS_ROOT_SPELL_LEVEL_TAG));
        }
        // Max health is reconfigured without healing to full, so only a current value above the
        // new maximum is cut. The saved health is restored afterwards.
        this.superiorTweaks$configureRealRootHealth(false);
        this.superiorTweaks$refreshRootDimensionsIfNeeded(true);
        // Prefers the mod's own health key and falls back to the standard Health key. Negative
        // saved values become 0.
        if (tag.m_128441_(SUPERIOR_TWEAKS_ROOT_HEALTH_TAG)) {
            this.m_21153_(Math.max(0.0F, tag.m_128457_(SUPERIOR_TWEAKS_ROOT_HEALTH_TAG)));
        } else if (tag.m_128441_("Health")) {
            this.m_21153_(Math.max(0.0F, tag.m_128457_("Health")));
        }
    }

    @Unique
    private void superiorTweaks$configureRealRootHealth(boolean healToFull) {
        float maxHealth = SuperiorTweaksConfig.getIronsRootVineMaxHealth(this.superiorTweaks$rootSpellLevel);
        AttributeInstance maxHealthAttribute = this.m_21051_(Attributes.f_22276_);
        if (maxHealthAttribute != null) {
            maxHealthAttribute.m_22100_(maxHealth);
        }
        if (healToFull || this.m_21223_() > maxHealth) {
            this.m_21153_(maxHealth);
        }
    }

    @Unique
    private void superiorTweaks$refreshRootDimensionsIfNeeded(boolean force) {
        Entity rooted = this.m_146895_();
        int rootedEntityId = rooted == null ? -1 : rooted.m_19879_();
        float rootedWidth = rooted == null ? -1.0F : rooted.m_20205_();
        float rootedHeight = rooted == null ? -1.0F : rooted.m_20206_();
        // Float.compare treats two NaN values as equal, unlike ==. Any difference, or force,
        // updates the cache and calls m_6210_.
        boolean changed = force
                || rootedEntityId != this.superiorTweaks$lastRootedEntityId
                || Float.compare(rootedWidth, this.superiorTweaks$lastRootedWidth) != 0
                || Float.compare(rootedHeight, this.superiorTweaks$lastRootedHeight) != 0;
        if (!changed) {
            return;
        }

        this.superiorTweaks$lastRootedEntityId = rootedEntityId;
        this.superiorTweaks$lastRootedWidth = rootedWidth;
        this.superiorTweaks$lastRootedHeight = rootedHeight;
        this.m_6210_();
    }
}
