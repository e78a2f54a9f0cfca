// Stand-in for Minecraft's skeleton base: a bow goal or a melee goal chosen by the held weapon, rebuilt whenever a slot changes on the server, and its arrow shot.
package net.minecraft.world.entity.monster;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedBowAttackGoal;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's skeleton, loading saved data does not reassess the weapon goal here.
 */
public abstract class AbstractSkeleton extends Monster implements RangedAttackMob {
    private final RangedBowAttackGoal<AbstractSkeleton> f_32130_ = new RangedBowAttackGoal<>(this, 1.0D, 20, 15.0F);
    private final MeleeAttackGoal f_32131_ = new MeleeAttackGoal(this, 1.2D, false);

    protected AbstractSkeleton(EntityType<? extends AbstractSkeleton> type, Level level) {
        super(type, level);
        reassessWeaponGoal();
    }

    /**
     * Empty here, while Minecraft's skeleton registers sun avoidance, wandering, looking and
     * targeting goals.
     */
    @Override
    protected void registerGoals() {
    }

    /**
     * Minecraft's skeleton burns in daylight here, but this stub only runs the base step.
     */
    @Override
    public void aiStep() {
        super.aiStep();
    }

    @Override
    public void performRangedAttack(LivingEntity target, float velocity) {
        ItemStack weapon = m_21120_(ProjectileUtil.getWeaponHoldingHand(this, item -> item instanceof BowItem));
        AbstractArrow arrow = m_7932_(m_6298_(weapon), velocity);
        double dx = target.m_20185_() - m_20185_();
        double dy = target.m_20227_(0.3333333333333333D) - arrow.m_20186_();
        double dz = target.m_20189_() - m_20189_();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        arrow.m_6686_(dx, dy + horizontalDistance * 0.2D, dz, 1.6F, 14 - m_9236_().m_46791_().m_19028_() * 4);
        m_5496_(SoundEvents.f_12382_, 1.0F, 1.0F / (m_217043_().m_188501_() * 0.4F + 0.8F));
        m_9236_().m_7967_(arrow);
    }

    // getArrow
    protected AbstractArrow m_7932_(ItemStack ammo, float velocity) {
        return ProjectileUtil.m_37300_(this, ammo, velocity);
    }

    /**
     * On the server: the bow goal when a bow is held (shooting every 20 ticks on hard, 40 otherwise), the melee goal
     * otherwise.
     */
    public void reassessWeaponGoal() {
        if (m_9236_() != null && !m_9236_().f_46443_) {
            f_21345_.m_25363_(f_32131_);
            f_21345_.m_25363_(f_32130_);
            ItemStack stack = m_21120_(ProjectileUtil.getWeaponHoldingHand(this, item -> item instanceof BowItem));
            if (stack.m_150930_(Items.f_42411_)) {
                f_32130_.m_25797_(m_9236_().m_46791_() == Difficulty.HARD ? 20 : 40);
                f_21345_.m_25352_(4, f_32130_);
            } else {
                f_21345_.m_25352_(4, f_32131_);
            }
        }
    }

    public void m_32164_() {
        reassessWeaponGoal();
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        super.m_8061_(slot, stack);
        if (!m_9236_().f_46443_) {
            reassessWeaponGoal();
        }
    }

    public boolean canFireProjectileWeapon(ProjectileWeaponItem weapon) {
        return weapon == Items.f_42411_;
    }
}
