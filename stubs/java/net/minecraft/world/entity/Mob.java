// Stand-in for Minecraft's mob: a living entity with a target and navigation, whose server-side AI step follows each tick.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private final PathNavigation navigation;
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        navigation = new PathNavigation(this, level);
    }

    // getTarget
    public LivingEntity m_5448_() {
        return target;
    }

    // setTarget
    public void m_6710_(LivingEntity newTarget) {
        target = newTarget;
    }

    // getNavigation
    public PathNavigation m_21573_() {
        return navigation;
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (!m_9236_().m_5776_()) {
            m_8024_();
        }
    }

    // customServerAiStep
    protected void m_8024_() {
    }
}
