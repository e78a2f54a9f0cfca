// Stand-in for Iron's Spellbooks' root entity: the vines a root spell holds its target in.
package io.redspace.ironsspellbooks.entity.spells.root;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class RootEntity extends LivingEntity {
    public RootEntity(EntityType<? extends RootEntity> type, Level level) {
        super(type, level);
    }
}
