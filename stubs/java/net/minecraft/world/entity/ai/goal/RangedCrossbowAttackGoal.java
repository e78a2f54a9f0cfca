// Stand-in for Minecraft's ranged crossbow attack goal: close in, charge the crossbow for 25 ticks, hold it charged a moment, shoot; stopping clears the target.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.CrossbowAttackMob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.CrossbowItem;

public class RangedCrossbowAttackGoal<T extends Monster & RangedAttackMob & CrossbowAttackMob> extends Goal {
    private final T f_25805_;
    private final double speedModifier;
    private final float attackRadiusSqr;
    private CrossbowState crossbowState = CrossbowState.UNCHARGED;
    private int seeTime;
    private int attackDelay;

    public RangedCrossbowAttackGoal(T mob, double speedModifier, float attackRadius) {
        this.f_25805_ = mob;
        this.speedModifier = speedModifier;
        this.attackRadiusSqr = attackRadius * attackRadius;
        m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return canUse();
    }

    public boolean canUse() {
        return isValidTarget() && isHoldingCrossbow();
    }

    private boolean isHoldingCrossbow() {
        return f_25805_.m_21093_(stack -> stack.m_41720_() instanceof CrossbowItem);
    }

    @Override
    public boolean m_8045_() {
        return canContinueToUse();
    }

    public boolean canContinueToUse() {
        return isValidTarget() && (canUse() || !f_25805_.m_21573_().m_26571_()) && isHoldingCrossbow();
    }

    private boolean isValidTarget() {
        return f_25805_.m_5448_() != null && f_25805_.m_5448_().m_6084_();
    }

    @Override
    public void m_8041_() {
        stop();
    }

    public void stop() {
        f_25805_.m_21561_(false);
        f_25805_.m_6710_(null);
        seeTime = 0;
        if (f_25805_.m_6117_()) {
            f_25805_.m_5810_();
            f_25805_.m_6136_(false);
            crossbowState = CrossbowState.UNCHARGED;
        }
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        LivingEntity target = f_25805_.m_5448_();
        if (target == null) {
            return;
        }
        boolean seen = f_25805_.m_21574_().m_148306_(target);
        if (seen != seeTime > 0) {
            seeTime = 0;
        }
        seeTime += seen ? 1 : -1;
        boolean approach = (f_25805_.m_20280_(target) > attackRadiusSqr || seeTime < 5) && attackDelay == 0;
        if (approach) {
            // Here the path is reset toward the target on every tick, while Minecraft waits a
            // random delay between path updates.
            f_25805_.m_21573_().m_5624_(target, crossbowState == CrossbowState.UNCHARGED ? speedModifier : speedModifier * 0.5D);
        } else {
            f_25805_.m_21573_().m_26573_();
        }
        f_25805_.m_21563_().m_24960_(target, 30.0F, 30.0F);
        if (crossbowState == CrossbowState.UNCHARGED && !approach) {
            f_25805_.m_6672_(ProjectileUtil.getWeaponHoldingHand(f_25805_, item -> item instanceof CrossbowItem));
            crossbowState = CrossbowState.CHARGING;
            f_25805_.m_6136_(true);
        } else if (crossbowState == CrossbowState.CHARGING) {
            if (!f_25805_.m_6117_()) {
                crossbowState = CrossbowState.UNCHARGED;
            } else if (f_25805_.m_21252_() >= 25) {
                f_25805_.m_5810_();
                crossbowState = CrossbowState.CHARGED;
                attackDelay = 20 + f_25805_.m_217043_().m_188503_(20);
                f_25805_.m_6136_(false);
            }
        } else if (crossbowState == CrossbowState.CHARGED && --attackDelay == 0) {
            crossbowState = CrossbowState.READY_TO_ATTACK;
        } else if (crossbowState == CrossbowState.READY_TO_ATTACK && seen) {
            // Minecraft also clears the crossbow's charged flag after the shot, but this stub only
            // resets the state.
            f_25805_.performRangedAttack(target, 1.0F);
            crossbowState = CrossbowState.UNCHARGED;
        }
    }

    enum CrossbowState {
        UNCHARGED, CHARGING, CHARGED, READY_TO_ATTACK
    }
}
