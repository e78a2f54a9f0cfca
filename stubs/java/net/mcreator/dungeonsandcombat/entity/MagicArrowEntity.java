// Stand-in for Dungeons and Combat's magic arrow projectile: each tick in flight runs its flying-tick procedure.
package net.mcreator.dungeonsandcombat.entity;

import net.mcreator.dungeonsandcombat.procedures.MagicArrowWhileProjectileFlyingTickProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class MagicArrowEntity extends Entity {
    public MagicArrowEntity(EntityType<MagicArrowEntity> type, Level world) {
        super(type, world);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        MagicArrowWhileProjectileFlyingTickProcedure.execute(m_9236_(), m_20185_(), m_20186_(), m_20189_(), this);
    }
}
