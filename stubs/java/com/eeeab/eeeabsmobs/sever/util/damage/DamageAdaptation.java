// Stand-in for EEEAB's Mobs' damage adaptation: each further hit from the same attacker is cut more, until fully adapted.
package com.eeeab.eeeabsmobs.sever.util.damage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageAdaptation {
    private final float reductionPerHit;
    private final int fullyAdaptedHits;
    private final Map<Entity, Integer> hits = new HashMap<>();

    public DamageAdaptation(float reductionPerHit, int fullyAdaptedHits) {
        this.reductionPerHit = reductionPerHit;
        this.fullyAdaptedHits = fullyAdaptedHits;
    }

    public float damageAfterAdaptingOnce(LivingEntity owner, DamageSource source, float amount) {
        int earlierHits = hits.merge(source.m_7639_(), 1, Integer::sum) - 1;
        return amount * Math.max(0.0F, 1.0F - earlierHits * reductionPerHit);
    }

    public boolean isFullyAdapted(LivingEntity owner, DamageSource source) {
        return hits.getOrDefault(source.m_7639_(), 0) >= fullyAdaptedHits;
    }
}
