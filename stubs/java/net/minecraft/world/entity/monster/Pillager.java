// Stand-in for Minecraft's pillager: 24 health, a crossbow goal, a 5-slot inventory, arm poses and its shot.
package net.minecraft.world.entity.monster;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Pillager extends AbstractIllager implements CrossbowAttackMob {
    private final SimpleContainer inventory = new SimpleContainer(5);
    private boolean chargingCrossbow;

    public Pillager(EntityType<? extends Pillager> type, Level level) {
        super(type, level);
        m_21051_(Attributes.f_22276_).m_22100_(24.0D);
        m_21153_(m_21233_());
    }

    /**
     * Only the crossbow goal here, while Minecraft also adds floating, wandering, looking and
     * targeting goals.
     */
    @Override
    protected void registerGoals() {
        f_21345_.m_25352_(3, new RangedCrossbowAttackGoal<>(this, 1.0D, 8.0F));
    }

    @Override
    public IllagerArmPose getArmPose() {
        if (chargingCrossbow) {
            return IllagerArmPose.CROSSBOW_CHARGE;
        }
        if (m_21093_(stack -> stack.m_41720_() instanceof CrossbowItem)) {
            return IllagerArmPose.CROSSBOW_HOLD;
        }
        return m_5912_() ? IllagerArmPose.ATTACKING : IllagerArmPose.NEUTRAL;
    }

    @Override
    public void m_6136_(boolean charging) {
        chargingCrossbow = charging;
    }

    // the crossbow's arrow, aimed at the target
    @Override
    public void performRangedAttack(LivingEntity target, float velocity) {
        // Minecraft shoots through the held crossbow, so multishot and piercing apply, but this
        // stub makes one plain arrow.
        AbstractArrow arrow = ProjectileUtil.m_37300_(this, new ItemStack(Items.f_42412_), velocity);
        arrow.m_6686_(target.m_20185_() - m_20185_(), target.m_20227_(0.3333333333333333D) - arrow.m_20186_(), target.m_20189_() - m_20189_(), 1.6F, 1.0F);
        m_9236_().m_7967_(arrow);
    }

    // getInventory
    public SimpleContainer m_35311_() {
        return inventory;
    }
}
