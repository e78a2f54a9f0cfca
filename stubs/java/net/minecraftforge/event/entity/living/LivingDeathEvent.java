// Stand-in for Forge's living-death event.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingDeathEvent extends LivingEvent {
    /**
     * Forge's also carries the killing damage source.
     */
    public LivingDeathEvent(LivingEntity entity) {
        super(entity);
    }
}
