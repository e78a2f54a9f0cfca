// Stand-in for Iron's Spellbooks' Root spell: the nearest living entity around the caster is held in a root for a while.
package io.redspace.ironsspellbooks.spells.nature;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.entity.spells.root.RootEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class RootSpell {
    private static final double RANGE = 32.0D;

    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        LivingEntity target = null;
        // Here the nearest living entity within 32 blocks is rooted; Iron's Spellbooks instead
        // roots the entity targeted as the cast began.
        for (Entity candidate : level.getEntities()) {
            if (candidate instanceof LivingEntity living && candidate != entity && !(candidate instanceof RootEntity)
                    && entity.m_20280_(candidate) <= RANGE * RANGE
                    && (target == null || entity.m_20280_(candidate) < entity.m_20280_(target))) {
                target = living;
            }
        }
        if (target == null) {
            return;
        }
        RootEntity rootEntity = new RootEntity(level, entity);
        rootEntity.setDuration(40 + 20 * spellLevel);
        rootEntity.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        level.m_7967_(rootEntity);
        target.m_7998_(rootEntity, true);
    }
}
