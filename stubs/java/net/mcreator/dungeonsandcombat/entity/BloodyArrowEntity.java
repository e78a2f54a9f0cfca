// Stand-in for Dungeons and Combat's bloody arrow projectile: each tick in flight runs its flying-tick procedure.
package net.mcreator.dungeonsandcombat.entity;

import net.mcreator.dungeonsandcombat.procedures.BloodyArrowWhileProjectileFlyingTickProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class BloodyArrowEntity extends Entity {
    public BloodyArrowEntity(EntityType<BloodyArrowEntity> type, Level world) {
        super(type, world);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        BloodyArrowWhileProjectileFlyingTickProcedure.execute(m_9236_(), m_20185_(), m_20186_(), m_20189_());
    }
}
