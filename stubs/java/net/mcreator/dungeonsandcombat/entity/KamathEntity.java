// Stand-in for Dungeons and Combat's Kamath boss: each living step runs its action trigger.
package net.mcreator.dungeonsandcombat.entity;

import net.mcreator.dungeonsandcombat.init.DungeonsAndCombatModAttributes;
import net.mcreator.dungeonsandcombat.procedures.KamathActionTriggerProcedure;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class KamathEntity extends Mob {
    private String texture = "royal_kamath";

    public KamathEntity(EntityType<KamathEntity> type, Level world) {
        super(type, world);
        bbWidth = 1.5F;
        bbHeight = 3.2F;
    }

    public String getTexture() {
        return texture;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    @Override
    public void aiStep() {
        super.aiStep();
        KamathActionTriggerProcedure.execute(m_20185_(), m_20186_(), m_20189_(), this,
                m_21133_(DungeonsAndCombatModAttributes.ACTION_STATE.get()), m_20205_());
    }
}
