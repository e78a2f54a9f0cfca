/*
 * Decides whether a living entity's boss bar should be cleaned up: the config switch must be on
 * and the entity's type must be registered under the eeeabsmobs namespace.
 */
package com.valnera.superiortweaks.compat.eeeabsmobs;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public final class EeeabsBossbarCleanupPolicy {
    private static final String EEEABS_MOBS_NAMESPACE = "eeeabsmobs";

    private EeeabsBossbarCleanupPolicy() {
    }

    public static boolean shouldCleanupBossbar(LivingEntity entity) {
        return SuperiorTweaksConfig.isEeeabsBossbarCleanupEnabled() && isEeeabsMob(entity);
    }

    private static boolean isEeeabsMob(LivingEntity entity) {
        if (entity == null) {
            return false;
        }

        // The namespace comes from the entity type's registry key, so any mob in that namespace
        // qualifies, and a null entity never does.
        ResourceLocation entityId = entity.m_6095_().m_204041_().m_205785_().m_135782_();
        return EEEABS_MOBS_NAMESPACE.equals(entityId.m_135827_());
    }
}
