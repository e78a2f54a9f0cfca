// Stand-in for Minecraft's arrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * No potion effects here.
 */
public class Arrow extends AbstractArrow {
    public Arrow(Level level, LivingEntity shooter) {
        super(level, shooter);
    }
}
