/*
 * Answers three questions about entities by calling static methods on the Superior Allies API
 * through method handles. The handles are looked up once, on first use, and only when that mod is
 * loaded. If the mod is absent or any lookup fails, every query returns false from then on. Any
 * exception thrown by a call also yields false.
 */
package com.valnera.superiortweaks.compat.hostilecombat;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.fml.ModList;

/**
 * Reflection wrapper for Superior Allies command state.
 *
 * <p>Hostile AI overlays defer when Superior Allies controls the mob or holds it in position,
 * and when actor and target are allied.</p>
 */
public final class SuperiorAlliesCompat {
    private static final String SUPERIOR_ALLIES_ID = "superior_allies";
    private static final String API_CLASS = "com.valnera.superiorallies.api.SuperiorAlliesCoreApi";

    /**
     * Both flags keep the values set by the first init call, so a failed setup is never retried.
     */
    private static boolean initialized;
    private static boolean available;
    private static MethodHandle isControlled;
    private static MethodHandle isHoldingPosition;
    private static MethodHandle areAllied;

    private SuperiorAlliesCompat() {
    }

    public static boolean shouldBlockHostileOverlay(Entity actor) {
        return isControlled(actor) || isHoldingPosition(actor);
    }

    /**
     * A null target makes the ally check false, so only the actor's own state decides.
     */
    public static boolean shouldBlockHostileOverlay(Entity actor, Entity target) {
        return shouldBlockHostileOverlay(actor) || areAllied(actor, target);
    }

    public static boolean isControlled(Entity entity) {
        if (entity == null || !init()) {
            return false;
        }
        try {
            // invokeExact needs the call site to match the looked-up type exactly: an Entity
            // argument and a boolean result. Changing the declared parameter type or the boolean
            // cast would make every call throw a type mismatch, which the catch turns into false.
            return (boolean) isControlled.invokeExact(entity);
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static boolean isHoldingPosition(Entity entity) {
        if (entity == null || !init()) {
            return false;
        }
        try {
            return (boolean) isHoldingPosition.invokeExact(entity);
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static boolean areAllied(Entity left, Entity right) {
        if (left == null || right == null || !init()) {
            return false;
        }
        try {
            return (boolean) areAllied.invokeExact(left, right);
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static boolean init() {
        if (initialized) {
            return available;
        }
        // Set before the mod check so the mod list is consulted only once.
        initialized = true;
        if (!ModList.get().isLoaded(SUPERIOR_ALLIES_ID)) {
            return false;
        }
        try {
            Class<?> api = Class.forName(API_CLASS);
            // A public lookup reaches only public members, so the API methods must be public and
            // static.
            MethodHandles.Lookup lookup = MethodHandles.publicLookup();
            isControlled = lookup.findStatic(api, "isControlled", MethodType.methodType(boolean.class, Entity.class));
            isHoldingPosition = lookup.findStatic(api, "isHoldingPosition", MethodType.methodType(boolean.class, Entity.class));
            areAllied = lookup.findStatic(api, "areAllied", MethodType.methodType(boolean.class, Entity.class, Entity.class));
            available = true;
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            available = false;
        }
        return available;
    }
}
