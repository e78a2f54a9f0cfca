/*
 * Adds two goals to each Pillager after its vanilla goals are registered: a
 * CloseRangeWeaponSwapGoal at priority 1 and a PillagerFoodHealGoal at priority 4. It also
 * replaces the getArmPose result while HostileCombatSwapState reports forced melee, so the
 * displayed pose follows the melee swap.
 */
package com.valnera.superiortweaks.mixin.hostilecombat;

import com.valnera.superiortweaks.compat.hostilecombat.CloseRangeWeaponSwapGoal;
import com.valnera.superiortweaks.compat.hostilecombat.HostileCombatSwapState;
import com.valnera.superiortweaks.compat.hostilecombat.PillagerFoodHealGoal;
import com.valnera.superiortweaks.compat.hostilecombat.PillagerWeaponSwapPolicy;
import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Pillager.class)
public abstract class PillagerHostileCombatMixin extends AbstractIllager {
    /**
     * Required only to satisfy the AbstractIllager superclass constructor; the mixin's constructor
     * body is never merged into the target.
     */
    protected PillagerHostileCombatMixin(EntityType<? extends AbstractIllager> entityType, Level level) {
        super(entityType, level);
    }

    @Inject(method = "registerGoals", at = @At("TAIL"))
    private void superiorTweaks$addCloseRangeCombatGoals(CallbackInfo ci) {
        Pillager pillager = (Pillager) (Object) this;
        // Priority 1 so the close-range swap is considered ahead of the crossbow goal.
        // Pillagers use their own configured swap attack speed.
        this.f_21345_.m_25352_(1, new CloseRangeWeaponSwapGoal(pillager,
                PillagerWeaponSwapPolicy.INSTANCE,
                SuperiorTweaksConfig.getPillagerMeleeSwapAttackSpeed()));

        // Priority 4 places the heal goal behind the swap goal at 1; both are added at TAIL, after
        // the original goals.
        this.f_21345_.m_25352_(4, new PillagerFoodHealGoal(pillager));
    }

    /**
     * At HEAD and cancellable, so the original pose logic is skipped only while forced melee
     * holds; otherwise its result stands.
     */
    @Inject(method = "getArmPose", at = @At("HEAD"), cancellable = true)
    private void superiorTweaks$showMeleePose(CallbackInfoReturnable<AbstractIllager.IllagerArmPose> cir) {
        if (HostileCombatSwapState.isForcedMelee((Pillager) (Object) this)) {
            // m_5912_ chooses the pose: ATTACKING when true, NEUTRAL when false.
            cir.setReturnValue(this.m_5912_() ? AbstractIllager.IllagerArmPose.ATTACKING : AbstractIllager.IllagerArmPose.NEUTRAL);
        }
    }
}
