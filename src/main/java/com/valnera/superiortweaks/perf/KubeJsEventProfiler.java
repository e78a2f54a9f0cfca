/*
 * Times KubeJS event listeners and reports each one under a label built from the event, the script
 * source, the line and the extra id. handleContainer stores the event label in a thread-local
 * while a handler container dispatches, then restores the previous label, so nested dispatch on
 * the same thread keeps the right label. invokeListener times one listener's onEvent and passes
 * the label and duration to KubeJsScriptProfiler and SuperiorEventProfiler. Both methods call
 * through unchanged when profiling is not wanted.
 */
package com.valnera.superiortweaks.perf;

import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import dev.latvian.mods.kubejs.event.EventExceptionHandler;
import dev.latvian.mods.kubejs.event.EventExit;
import dev.latvian.mods.kubejs.event.EventHandlerContainer;
import dev.latvian.mods.kubejs.event.EventJS;
import dev.latvian.mods.kubejs.event.EventResult;

public final class KubeJsEventProfiler {
    private static final int MAX_EXTRA_LENGTH = 64;
    /**
     * Holds the label of the event this thread is dispatching, so invokeListener can name the
     * event it belongs to.
     */
    private static final ThreadLocal<String> CURRENT_EVENT = new ThreadLocal<>();

    private KubeJsEventProfiler() {
    }

    public static EventResult handleContainer(String eventLabel, EventHandlerContainer handler, EventJS event, EventExceptionHandler exceptionHandler) throws EventExit {
        if (!shouldProfileListeners()) {
            return handler.handle(event, exceptionHandler);
        }

        // Saves the outer label so that a nested dispatch can put it back when it finishes.
        String previousEvent = CURRENT_EVENT.get();
        CURRENT_EVENT.set(normalizeEventLabel(eventLabel, event));

        try {
            return handler.handle(event, exceptionHandler);
        } finally {
            // Removes the value rather than storing null, leaving the thread with no label once
            // the outermost dispatch ends.
            if (previousEvent == null) {
                CURRENT_EVENT.remove();
            } else {
                CURRENT_EVENT.set(previousEvent);
            }
        }
    }

    public static Object invokeListener(EventHandlerContainer container, EventJS event) throws EventExit {
        if (!shouldProfileListeners()) {
            return container.handler.onEvent(event);
        }

        long startNanos = System.nanoTime();
        try {
            return container.handler.onEvent(event);
        } finally {
            recordListenerTime(container, event, Math.max(0L, System.nanoTime() - startNanos));
        }
    }

    /**
     * Reads the config on every call, so toggling the settings takes effect on the next listener
     * without a restart.
     */
    private static boolean shouldProfileListeners() {
        return SuperiorTweaksConfig.isEventProfilerEnabled()
                && (SuperiorTweaksConfig.getEventProfilerScriptTopLimit() > 0
                || SuperiorEventProfiler.hasCurrentDetailedContext());
    }

    private static String buildLabel(EventHandlerContainer container, EventJS event) {
        return normalizeEventLabel(CURRENT_EVENT.get(), event)
                + " "
                + normalizeSource(container.source)
                + ":"
                + container.line
                + " extra="
                + formatExtra(container.extraId);
    }

    private static void recordListenerTime(EventHandlerContainer container, EventJS event, long nanos) {
        // This runs inside a finally block, so catching runtime failures keeps a profiling error
        // from replacing the listener's own result or exception.
        try {
            String label = buildLabel(container, event);
            // The script profiler gets the time only when its top list is on; the current-event
            // context always gets it.
            if (SuperiorTweaksConfig.getEventProfilerScriptTopLimit() > 0) {
                KubeJsScriptProfiler.record(label, nanos);
            }
            SuperiorEventProfiler.recordKubeJsInCurrentEvent(label, nanos);
        } catch (RuntimeException ignored) {
        }
    }

    private static String normalizeEventLabel(String eventLabel, EventJS event) {
        if (eventLabel != null && !eventLabel.isBlank()) {
            return eventLabel.trim();
        }

        if (event != null) {
            return event.getClass().getSimpleName();
        }

        return "<unknown_event>";
    }

    private static String normalizeSource(String source) {
        if (source == null || source.isBlank()) {
            return "<unknown_source>";
        }

        return source.trim();
    }

    /**
     * Cuts extra ids to 64 characters with no ellipsis added.
     */
    private static String formatExtra(Object extraId) {
        if (extraId == null) {
            return "<none>";
        }

        String value = String.valueOf(extraId);
        if (value.length() <= MAX_EXTRA_LENGTH) {
            return value;
        }

        return value.substring(0, MAX_EXTRA_LENGTH);
    }
}
