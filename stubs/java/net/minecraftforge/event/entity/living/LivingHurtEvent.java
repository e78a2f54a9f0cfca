// Stand-in for Forge's living-hurt event.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingHurtEvent extends LivingEvent {
    /**
     * Forge's also carries damage source and amount.
     */
    public LivingHurtEvent(LivingEntity entity) {
        super(entity);
    }
}
