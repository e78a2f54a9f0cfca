/*
 * Answers checks about the eeeabsmobs:immortal entity, identified by its entity type's registry
 * key. The defense checks build on each other. Removal needs the config switch plus that entity
 * type. Bypassing combat defense further needs the entity to be an active EntityAbsImmortal whose
 * m_21224_ is false.
 */
package com.valnera.superiortweaks.compat.eeeabsmobs;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;
import com.eeeab.eeeabsmobs.sever.entity.immortal.EntityAbsImmortal;
import com.eeeab.eeeabsmobs.sever.entity.immortal.EntityImmortal;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public final class EeeabsImmortalDefensePolicy {
    private EeeabsImmortalDefensePolicy() {
    }

    public static boolean isImmortal(LivingEntity entity) {
        if (entity == null) {
            return false;
        }

        ResourceLocation entityId = entity.m_6095_().m_204041_().m_205785_().m_135782_();
        return "eeeabsmobs".equals(entityId.m_135827_()) && "immortal".equals(entityId.m_135815_());
    }

    public static boolean isDefenseRemovalEnabled(LivingEntity entity) {
        return SuperiorTweaksConfig.isEeeabsImmortalDefenseRemovalEnabled() && entity != null && isImmortal(entity);
    }

    public static boolean mayBypassCombatDefense(LivingEntity entity) {
        // isDefenseRemovalEnabled returns false for null, so the short-circuit keeps the m_21224_
        // call away from a null entity.
        if (!isDefenseRemovalEnabled(entity) || entity.m_21224_()) {
            return false;
        }
        return entity instanceof EntityAbsImmortal immortal && immortal.isActive();
    }

    /**
     * Returns true for a null, inactive or m_21224_ immortal, so it returns false only for an
     * active one not flagged by m_21224_.
     */
    public static boolean mustPreserveLifecycleInvulnerability(EntityImmortal immortal) {
        return immortal == null || !immortal.isActive() || immortal.m_21224_();
    }
}
