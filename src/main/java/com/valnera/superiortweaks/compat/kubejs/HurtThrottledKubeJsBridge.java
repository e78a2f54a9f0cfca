/*
 * Forwards living attack events to the HURT_THROTTLED KubeJS handler, at most once per cooldown
 * for each key of causing entity (or victim) and damage source id. NEXT_ALLOWED_TICK is shared
 * static state: isThrottled records when the next post may pass, cleanup prunes expired entries at
 * most once every 200 ticks, and clearAll resets both the map and the cleanup clock. A handler
 * that returns false cancels the Forge event.
 */
package com.valnera.superiortweaks.compat.kubejs;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import dev.latvian.mods.kubejs.entity.LivingEntityHurtEventJS;
import dev.latvian.mods.kubejs.script.ScriptType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

public final class HurtThrottledKubeJsBridge {
    private static final long CLEANUP_INTERVAL_TICKS = 200L;
    private static final Map<ThrottleKey, Long> NEXT_ALLOWED_TICK = new HashMap<>();
    /**
     * Tick of the last prune; it starts at 0, so the first prune can run once now reaches 200.
     */
    private static long lastCleanupTick;

    private HurtThrottledKubeJsBridge() {
    }

    public static void clearAll() {
        NEXT_ALLOWED_TICK.clear();
        lastCleanupTick = 0L;
    }

    public static void cleanup(long now) {
        // An empty map skips the scan. With lastCleanupTick at 1000, a call at 1150 returns early
        // and a call at 1200 prunes.
        if (NEXT_ALLOWED_TICK.isEmpty() || now - lastCleanupTick < CLEANUP_INTERVAL_TICKS) {
            return;
        }

        lastCleanupTick = now;
        Iterator<Map.Entry<ThrottleKey, Long>> iterator = NEXT_ALLOWED_TICK.entrySet().iterator();
        while (iterator.hasNext()) {
            // An entry whose allowed tick has arrived no longer blocks anything, because
            // isThrottled only blocks while now is below it.
            if (iterator.next().getValue() <= now) {
                iterator.remove();
            }
        }
    }

    public static void postLivingAttack(LivingAttackEvent event) {
        if (!SuperiorTweaksConfig.isKubeJsHurtThrottledEventEnabled()) {
            return;
        }

        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        EntityType<?> entityType = entity.m_6095_();
        // The listener check comes before the throttle, so no key is recorded for entity types
        // without listeners.
        if (!SuperiorTweaksKubeJsEvents.HURT_THROTTLED.hasListeners(entityType)) {
            return;
        }

        long now = entity.m_9236_().m_46467_();
        int cooldownTicks = SuperiorTweaksConfig.getKubeJsHurtThrottledCooldownTicks();
        // A cooldown of 0 or less turns throttling off and records nothing.
        if (cooldownTicks > 0 && isThrottled(entity, event.getSource(), now, cooldownTicks)) {
            return;
        }

        var result = SuperiorTweaksKubeJsEvents.HURT_THROTTLED.post(
            ScriptType.SERVER,
            entityType,
            new LivingEntityHurtEventJS(entity, event.getSource(), event.getAmount())
        );

        // interruptFalse holds when a listener returned false; only then is the Forge attack
        // canceled.
        if (result.interruptFalse()) {
            event.setCanceled(true);
        }
    }

    /**
     * Records the next allowed tick only when a hit passes. With a cooldown of 10, a pass at 100
     * stores 110; hits from 101 to 109 are throttled without extending it, and a hit at 110 passes
     * and stores 120.
     */
    private static boolean isThrottled(LivingEntity victim, DamageSource source, long now, int cooldownTicks) {
        ThrottleKey key = ThrottleKey.create(victim, source);
        Long nextAllowedTick = NEXT_ALLOWED_TICK.get(key);
        if (nextAllowedTick != null && now < nextAllowedTick) {
            return true;
        }

        NEXT_ALLOWED_TICK.put(key, now + cooldownTicks);
        return false;
    }

    /**
     * Because a caused hit is keyed on the causer and not the victim, one attacker hitting two
     * victims with the same damage source id within the cooldown posts only for the first hit.
     * sourceEntity keeps a causer key apart from a victim key with the same UUID.
     */
    private record ThrottleKey(UUID entityId, String damageSourceId, boolean sourceEntity) {
        // Keyed by the causing entity when there is one, otherwise by the victim
        private static ThrottleKey create(LivingEntity victim, DamageSource source) {
            Entity causingEntity = source.m_7639_();
            if (causingEntity == null) {
                causingEntity = source.m_7640_();
            }

            if (causingEntity != null) {
                return new ThrottleKey(causingEntity.m_20148_(), source.m_19385_(), true);
            }

            return new ThrottleKey(victim.m_20148_(), source.m_19385_(), false);
        }
    }
}
