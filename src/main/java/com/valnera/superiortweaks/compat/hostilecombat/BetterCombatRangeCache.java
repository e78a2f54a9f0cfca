/*
 * Resolves a melee attack range for a held stack through the Better Combat and Better Mob Combat
 * mods, reaching them only through reflection. The base range is cached per stack signature with
 * no eviction. The range after mob modifiers is cached per attacker in a weak map for a few game
 * ticks. Upswing accessors are looked up per mob class to tell whether a mob is mid-attack. Any
 * reflective failure falls back to the caller's range, or to false.
 */
package com.valnera.superiortweaks.compat.hostilecombat;

import com.valnera.superiortweaks.compat.bettercombat.BetterCombatStackSignature;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;

public final class BetterCombatRangeCache {
    private static final String BETTER_COMBAT_ID = "bettercombat";
    private static final String BETTER_MOB_COMBAT_ID = "bettermobcombat";
    /**
     * Entries are never removed, so the first result for a signature is reused from then on. That
     * includes a fallbackRange stored after a failed lookup.
     */
    private static final Map<BetterCombatStackSignature, Double> BASE_RANGE_CACHE = new HashMap<>();
    /**
     * Weak keys let an entry go once its entity is no longer referenced elsewhere.
     */
    private static final Map<LivingEntity, AppliedRangeState> APPLIED_RANGE_CACHE = new WeakHashMap<>();
    /**
     * Keyed by concrete mob class. computeIfAbsent stores nothing when the finder returns null, so
     * classes without the method are searched again on every call.
     */
    private static final Map<Class<?>, Method> ACTIVE_UPSWING_METHOD_CACHE = new HashMap<>();
    private static final Map<Class<?>, Method> DELAYED_UPSWING_METHOD_CACHE = new HashMap<>();
    /**
     * An applied range stays valid for up to this many game ticks after it was computed.
     */
    private static final int APPLIED_RANGE_CACHE_TICKS = 5;

    private static Method weaponRegistryGetAttributes;
    private static Method weaponAttributesAttackRange;
    private static Method mobTargetFinderApplyRangeModifiers;
    /**
     * Set once and never reset, so the class and method lookups are attempted a single time.
     */
    private static boolean reflectionInitialized;

    private BetterCombatRangeCache() {
    }

    public static boolean isBetterCombatLoaded() {
        return ModList.get().isLoaded(BETTER_COMBAT_ID);
    }

    public static boolean isBetterMobCombatLoaded() {
        return ModList.get().isLoaded(BETTER_MOB_COMBAT_ID);
    }

    /**
     * Returns fallbackRange without Better Combat or for a null or empty stack. Returns the base
     * range when Better Mob Combat is absent or there is no attacker. Otherwise returns the
     * modified range, reused while the signature, base range, fallback and tick window all match.
     */
    public static double resolveAttackRange(LivingEntity attacker, ItemStack stack, double fallbackRange) {
        if (!isBetterCombatLoaded() || stack == null || stack.m_41619_()) {
            return fallbackRange;
        }

        BetterCombatStackSignature signature = BetterCombatStackSignature.of(stack);
        double baseRange = resolveBaseAttackRange(signature, stack, fallbackRange);
        if (!isBetterMobCombatLoaded() || attacker == null) {
            return baseRange;
        }

        long gameTime = attacker.m_9236_().m_46467_();
        AppliedRangeState cached = APPLIED_RANGE_CACHE.get(attacker);
        // For example, a range computed at tick 100 is reused through tick 105. At tick 106 the
        // gap is 6, which exceeds 5, so it is recomputed.
        if (cached != null && cached.matches(signature, baseRange, fallbackRange, gameTime)) {
            return cached.range;
        }

        double appliedRange = applyRangeModifiers(attacker, baseRange);
        APPLIED_RANGE_CACHE.put(attacker, new AppliedRangeState(signature, baseRange, fallbackRange, gameTime, appliedRange));
        return appliedRange;
    }

    public static boolean hasCommittedAttack(Mob mob) {
        return hasDelayedUpswing(mob) || hasActiveUpswing(mob);
    }

    public static boolean hasDelayedUpswing(Mob mob) {
        if (!isBetterMobCombatLoaded() || mob == null) {
            return false;
        }

        try {
            Method method = DELAYED_UPSWING_METHOD_CACHE.computeIfAbsent(mob.getClass(),
                    type -> findNoArgMethod(type, "bettermobcombat$hasDelayedUpswing"));
            // Boolean.TRUE.equals yields false for null or non-Boolean returns.
            return method != null && Boolean.TRUE.equals(method.invoke(mob));
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return false;
        }
    }

    public static boolean hasActiveUpswing(Mob mob) {
        if (!isBetterMobCombatLoaded() || mob == null) {
            return false;
        }

        try {
            Method method = ACTIVE_UPSWING_METHOD_CACHE.computeIfAbsent(mob.getClass(),
                    type -> findNoArgMethod(type, "bettermobcombat$getUpswingTicks"));
            Object value = method == null ? null : method.invoke(mob);
            // Any positive numeric tick count counts as an active upswing. Null or a non-number
            // gives false.
            return value instanceof Number number && number.intValue() > 0;
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return false;
        }
    }

    private static double resolveBaseAttackRange(BetterCombatStackSignature signature, ItemStack stack, double fallbackRange) {
        Double cached = BASE_RANGE_CACHE.get(signature);
        if (cached != null) {
            return cached;
        }

        double resolved = fallbackRange;
        try {
            initReflection();
            if (weaponRegistryGetAttributes != null && weaponAttributesAttackRange != null) {
                Object attributes = weaponRegistryGetAttributes.invoke(null, stack);
                if (attributes != null) {
                    Object value = weaponAttributesAttackRange.invoke(attributes);
                    if (value instanceof Number number) {
                        // Negative ranges from the mod are clamped to zero.
                        resolved = Math.max(0.0D, number.doubleValue());
                    }
                }
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            resolved = fallbackRange;
        }

        // The fallback is cached too, so a stack that failed once keeps that value.
        BASE_RANGE_CACHE.put(signature, resolved);
        return resolved;
    }

    private static double applyRangeModifiers(LivingEntity attacker, double baseRange) {
        if (!isBetterMobCombatLoaded() || attacker == null) {
            return baseRange;
        }

        try {
            initReflection();
            if (mobTargetFinderApplyRangeModifiers == null) {
                return baseRange;
            }

            Object value = mobTargetFinderApplyRangeModifiers.invoke(null, attacker, baseRange);
            // A non-numeric result leaves the base range unchanged.
            return value instanceof Number number ? Math.max(0.0D, number.doubleValue()) : baseRange;
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return baseRange;
        }
    }

    private static void initReflection() {
        if (reflectionInitialized) {
            return;
        }
        // The flag is set before the lookups so that a failure is not retried.
        reflectionInitialized = true;

        // The two lookups are independent, so a missing Better Mob Combat class does not disable
        // the Better Combat base-range methods.
        try {
            Class<?> weaponRegistry = Class.forName("net.bettercombat.logic.WeaponRegistry");
            Class<?> weaponAttributes = Class.forName("net.bettercombat.api.WeaponAttributes");
            weaponRegistryGetAttributes = weaponRegistry.getMethod("getAttributes", ItemStack.class);
            weaponAttributesAttackRange = weaponAttributes.getMethod("attackRange");
        } catch (ClassNotFoundException | NoSuchMethodException ignored) {
            weaponRegistryGetAttributes = null;
            weaponAttributesAttackRange = null;
        }

        try {
            Class<?> mobTargetFinder = Class.forName("me.Thelnfamous1.bettermobcombat.logic.MobTargetFinder");
            mobTargetFinderApplyRangeModifiers = mobTargetFinder.getMethod(
                    "applyAttackRangeModifiers",
                    LivingEntity.class,
                    double.class
            );
        } catch (ClassNotFoundException | NoSuchMethodException ignored) {
            mobTargetFinderApplyRangeModifiers = null;
        }
    }

    private static Method findNoArgMethod(Class<?> type, String name) {
        try {
            Method method = type.getMethod(name);
            // The handle is made accessible before it is cached for repeated invoke calls.
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException ignored) {
            return null;
        }
    }

    /**
     * Holds the inputs an applied range was computed from, so a later call can tell whether that
     * result still applies.
     */
    private record AppliedRangeState(
            BetterCombatStackSignature signature,
            double baseRange,
            double fallbackRange,
            long gameTime,
            double range
    ) {
        private boolean matches(
                BetterCombatStackSignature otherSignature,
                double otherBaseRange,
                double otherFallbackRange,
                long currentGameTime
        ) {
            // Double.compare gives exact equality, and it treats two NaN values as equal.
            return signature.equals(otherSignature)
                    && Double.compare(baseRange, otherBaseRange) == 0
                    && Double.compare(fallbackRange, otherFallbackRange) == 0
                    && currentGameTime - gameTime <= APPLIED_RANGE_CACHE_TICKS;
        }
    }
}
