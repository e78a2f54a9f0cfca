// Stand-in for KubeJS's living-entity hurt event.
package dev.latvian.mods.kubejs.entity;

import dev.latvian.mods.kubejs.event.EventJS;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class LivingEntityHurtEventJS extends EventJS {
    private final LivingEntity entity;

    /**
     * Source and amount are dropped; KubeJS keeps them.
     */
    public LivingEntityHurtEventJS(LivingEntity entity, DamageSource source, float amount) {
        this.entity = entity;
    }

    public LivingEntity getEntity() {
        return entity;
    }
}
