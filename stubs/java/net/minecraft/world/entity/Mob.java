// Stand-in for Minecraft's mob: a living entity whose server-side AI step follows each tick.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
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
