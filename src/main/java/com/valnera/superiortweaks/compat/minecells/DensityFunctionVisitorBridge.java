/*
 * Applies a DensityFunction.Visitor to a density function by calling a method found reflectively
 * on the visitor's runtime class, instead of calling the interface method directly. The method is
 * chosen once per visitor class by scoring every compatible one-argument method, then cached in a
 * concurrent map so later calls with the same class skip the search. Unchecked exceptions thrown
 * inside the chosen method are rethrown unchanged, and checked ones are wrapped.
 */
package com.valnera.superiortweaks.compat.minecells;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.minecraft.world.level.levelgen.DensityFunction;

public final class DensityFunctionVisitorBridge {
    /**
     * Keyed by concrete visitor class. If resolution throws, computeIfAbsent stores nothing, so
     * the same class is searched again on the next call.
     */
    private static final ConcurrentMap<Class<?>, Method> APPLY_METHODS = new ConcurrentHashMap<>();

    private DensityFunctionVisitorBridge() {
    }

    public static DensityFunction apply(DensityFunction.Visitor visitor, DensityFunction densityFunction) {
        Method applyMethod = APPLY_METHODS.computeIfAbsent(visitor.getClass(), DensityFunctionVisitorBridge::resolveApplyMethod);

        try {
            Object mapped = applyMethod.invoke(visitor, densityFunction);

            // A null result fails this check and ends in the exception below.
            if (mapped instanceof DensityFunction function) {
                return function;
            }

            throw new IllegalStateException("Resolved DensityFunction visitor method returned " + mapped + " for " + visitor.getClass().getName());
        } catch (IllegalAccessException exception) {
            throw new IllegalStateException("Could not access DensityFunction visitor bridge method on " + visitor.getClass().getName(), exception);
        } catch (InvocationTargetException exception) {
            Throwable cause = exception.getCause();

            if (cause instanceof RuntimeException runtimeException) {
                throw runtimeException;
            }

            if (cause instanceof Error error) {
                throw error;
            }

            throw new IllegalStateException("DensityFunction visitor bridge failed for " + visitor.getClass().getName(), cause);
        }
    }

    /**
     * Public methods, including inherited ones, are searched first; the class's own declared
     * methods, which may be non-public, are searched only if none of those qualify. A later method
     * with an equal score never replaces the current best.
     */
    private static Method resolveApplyMethod(Class<?> visitorClass) {
        Method best = null;
        int bestScore = Integer.MIN_VALUE;

        for (Method method : visitorClass.getMethods()) {
            if (!isCompatibleVisitorMethod(method)) {
                continue;
            }

            int score = score(method);

            if (score > bestScore) {
                best = method;
                bestScore = score;
            }
        }

        if (best == null) {
            for (Method method : visitorClass.getDeclaredMethods()) {
                if (!isCompatibleVisitorMethod(method)) {
                    continue;
                }

                int score = score(method);

                if (score > bestScore) {
                    best = method;
                    bestScore = score;
                }
            }
        }

        if (best == null) {
            throw new IllegalStateException("Could not resolve a compatible DensityFunction visitor method for " + visitorClass.getName());
        }

        // Needed so a non-public method, or a public one on a non-public class, can be invoked.
        best.setAccessible(true);
        return best;
    }

    /**
     * Accepts a single parameter of type DensityFunction, a supertype such as Object, or a
     * subtype, and a return type of DensityFunction or a subtype.
     */
    private static boolean isCompatibleVisitorMethod(Method method) {
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) {
            return false;
        }

        Class<?> parameterType = method.getParameterTypes()[0];

        if (!parameterType.isAssignableFrom(DensityFunction.class) && !DensityFunction.class.isAssignableFrom(parameterType)) {
            return false;
        }

        return DensityFunction.class.isAssignableFrom(method.getReturnType());
    }

    /**
     * Each weight exceeds the sum of all lower ones (8 > 4+2+1), so a method named apply always
     * outranks one that is not. For example, apply(DensityFunction) returning DensityFunction
     * declared on DensityFunction.Visitor scores 15, the same method declared on the visitor class
     * scores 14, and a differently named method with those exact types scores 6.
     */
    private static int score(Method method) {
        int score = 0;

        if ("apply".equals(method.getName())) {
            score += 8;
        }

        if (method.getParameterTypes()[0] == DensityFunction.class) {
            score += 4;
        }

        if (method.getReturnType() == DensityFunction.class) {
            score += 2;
        }

        if (method.getDeclaringClass() == DensityFunction.Visitor.class) {
            score += 1;
        }

        return score;
    }
}
