// Stand-in for Block Factory's Bosses' Yeti: its synced enrage flag and groundsmash animation time.
package net.unusual.block_factorys_bosses.entity.boss.yeti;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/**
 * Only two synced values here; the mod's Yeti also has its attacks, goals and animations.
 */
public class YetiEntity extends PathfinderMob {
    public static final EntityDataAccessor<Integer> DATA_IS_ENRAGED = SynchedEntityData.m_135353_(YetiEntity.class);
    public static final EntityDataAccessor<Integer> DATA_GROUNDSMASH_ANIMTIME = SynchedEntityData.m_135353_(YetiEntity.class);

    public YetiEntity(EntityType<? extends YetiEntity> type, Level level) {
        super(type, level);
        m_20088_().m_135372_(DATA_IS_ENRAGED, 0);
        m_20088_().m_135372_(DATA_GROUNDSMASH_ANIMTIME, 0);
    }
}
