// Stand-in for Minecraft's ranged bow attack goal (for any mob, as Forge has it): close in until the target has been seen for a second within range, draw the bow for 20 ticks, shoot, wait the attack interval.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.BowItem;

public class RangedBowAttackGoal<T extends Mob & RangedAttackMob> extends Goal {
    private final T f_25782_;
    private final double speedModifier;
    private int attackIntervalMin;
    private final float attackRadiusSqr;
    private int attackTime = -1;
    private int seeTime;

    public RangedBowAttackGoal(T mob, double speedModifier, int attackIntervalMin, float attackRadius) {
        this.f_25782_ = mob;
        this.speedModifier = speedModifier;
        this.attackIntervalMin = attackIntervalMin;
        this.attackRadiusSqr = attackRadius * attackRadius;
        m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    // setMinAttackInterval
    public void m_25797_(int interval) {
        attackIntervalMin = interval;
    }

    @Override
    public boolean m_8036_() {
        return canUse();
    }

    public boolean canUse() {
        return f_25782_.m_5448_() != null && isHoldingBow();
    }

    protected boolean isHoldingBow() {
        return f_25782_.m_21093_(stack -> stack.m_41720_() instanceof BowItem);
    }

    @Override
    public boolean m_8045_() {
        return canContinueToUse();
    }

    public boolean canContinueToUse() {
        return (canUse() || !f_25782_.m_21573_().m_26571_()) && isHoldingBow();
    }

    @Override
    public void m_8056_() {
        f_25782_.m_21561_(true);
    }

    @Override
    public void m_8041_() {
        f_25782_.m_21561_(false);
        seeTime = 0;
        attackTime = -1;
        f_25782_.m_5810_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        tick();
    }

    public void tick() {
        LivingEntity target = f_25782_.m_5448_();
        if (target == null) {
            return;
        }
        boolean seen = f_25782_.m_21574_().m_148306_(target);
        if (seen != seeTime > 0) {
            seeTime = 0;
        }
        seeTime += seen ? 1 : -1;
        if (f_25782_.m_20280_(target) <= attackRadiusSqr && seeTime >= 20) {
            f_25782_.m_21573_().m_26573_();
        } else {
            f_25782_.m_21573_().m_5624_(target, speedModifier);
        }
        // The game also makes the mob strafe here, circling the target after 20 ticks in range and
        // backing off when it is close, while this stub only looks at it.
        f_25782_.m_21563_().m_24960_(target, 30.0F, 30.0F);
        if (f_25782_.m_6117_()) {
            if (!seen && seeTime < -60) {
                f_25782_.m_5810_();
            } else if (seen && f_25782_.m_21252_() >= 20) {
                int drawn = f_25782_.m_21252_();
                f_25782_.m_5810_();
                f_25782_.performRangedAttack(target, BowItem.m_40661_(drawn));
                attackTime = attackIntervalMin;
            }
        } else if (--attackTime <= 0 && seeTime >= -60) {
            f_25782_.m_6672_(ProjectileUtil.getWeaponHoldingHand(f_25782_, item -> item instanceof BowItem));
        }
    }
}
