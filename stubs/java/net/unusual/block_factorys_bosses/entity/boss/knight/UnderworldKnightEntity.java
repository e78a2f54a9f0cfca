// Stand-in for Block Factory's Bosses' Underworld Knight.
package net.unusual.block_factorys_bosses.entity.boss.knight;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/**
 * The mod's knight also has goals and animations; none here.
 */
public class UnderworldKnightEntity extends PathfinderMob {
    public UnderworldKnightEntity(EntityType<? extends UnderworldKnightEntity> type, Level level) {
        super(type, level);
    }
}
