/*
 * Times every Forge listener call for server-side PlayerTickEvent END events and logs the slowest
 * listeners on demand. DISPATCHER routes each listener call through invokeProfiled, which times
 * listener.invoke and passes the duration to record. record maps the listener to a stable label
 * cached per instance, adds count, total and max to a per-label metric, and logs single slow calls
 * up to a cap. logAndReset drains those metrics, sorts them by total time, logs the top entries
 * and re-arms the slow-call cap. refreshConfig must run to load settings; until then everything
 * stays off, and turning tracing off clears all collected state.
 */
package com.valnera.superiortweaks.perf;

import com.valnera.superiortweaks.SuperiorTweaksMod;
import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.LongAdder;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBusInvokeDispatcher;
import net.minecraftforge.eventbus.api.IEventListener;

public final class ForgePlayerTickEndListenerProfiler {
    /**
     * Given where an IEventBusInvokeDispatcher is expected, this sends each listener call through
     * invokeProfiled instead of calling the listener directly.
     */
    public static final IEventBusInvokeDispatcher DISPATCHER = ForgePlayerTickEndListenerProfiler::invokeProfiled;

    /**
     * Keyed by label, not by listener, so listeners that produce the same label share one metric.
     */
    private static final ConcurrentHashMap<String, ListenerMetric> METRICS = new ConcurrentHashMap<>();
    /**
     * Identity keys keep listener instances apart even if they compare equal; label() and reset()
     * lock the map so lookup-and-insert is one step.
     */
    private static final Map<IEventListener, String> LABELS = Collections.synchronizedMap(new IdentityHashMap<>());
    /**
     * Counts slow calls seen since the last drain or reset and limits how many slow-call lines are
     * logged.
     */
    private static final AtomicLong SLOW_SAMPLE_LOGS = new AtomicLong();

    /**
     * Volatile so settings written by refreshConfig are seen by every thread; they read false and
     * 0 until refreshConfig first runs.
     */
    private static volatile boolean enabled;
    private static volatile int topLimit;
    private static volatile int slowMicros;

    private ForgePlayerTickEndListenerProfiler() {
    }

    public static void refreshConfig() {
        enabled = SuperiorTweaksConfig.shouldTracePlayerTickEndListeners();
        topLimit = SuperiorTweaksConfig.getEventProfilerTracePlayerTickEndListenerTopLimit();
        slowMicros = SuperiorTweaksConfig.getEventProfilerTracePlayerTickEndListenerSlowMicros();

        // Disabling drops collected metrics and labels, so turning tracing on again starts from
        // empty counters.
        if (!enabled) {
            reset();
        }
    }

    /**
     * Passes only the END phase of player ticks, and only when the check on the player's level
     * returns false; every other event type returns false.
     */
    public static boolean shouldTrace(Event event) {
        if (!enabled) {
            return false;
        }

        if (event instanceof TickEvent.PlayerTickEvent playerTick) {
            return playerTick.phase == TickEvent.Phase.END
                    && !playerTick.player.m_9236_().m_5776_();
        }

        return false;
    }

    public static void logAndReset(int tickInterval) {
        // Returns early only when tracing is off and nothing is left to drain; in every other case
        // pending metrics are drained.
        if (!enabled && METRICS.isEmpty()) {
            return;
        }

        List<ListenerSnapshot> snapshots = drainSnapshots();
        int limit = topLimit;

        // A top limit of zero or less still drains, and so clears, the interval's counters but
        // logs nothing.
        if (snapshots.isEmpty() || limit <= 0) {
            SLOW_SAMPLE_LOGS.set(0L);
            return;
        }

        snapshots.sort(Comparator.comparingLong((ListenerSnapshot snapshot) -> snapshot.totalNanos).reversed());

        int logged = 0;
        for (ListenerSnapshot snapshot : snapshots) {
            if (logged >= limit) {
                break;
            }

            // Worked example: 3,000,000 ns over 4 calls gives 750,000 ns, logged as avg=750.000us.
            long avgNanos = snapshot.totalNanos / Math.max(1L, snapshot.count);
            // Example: 40 calls over a 20-tick interval give perTick=2.000; the max with 1 stops
            // an interval of 0 from dividing by zero.
            double perTick = (double) snapshot.count / Math.max(1, tickInterval);
            SuperiorTweaksMod.LOGGER.info(
                    "[SuperiorTweaks/EventProfiler] ForgeListener PlayerTickEvent.END listener={} count={} perTick={} total={}ms avg={}us max={}ms",
                    shorten(snapshot.label, 360),
                    snapshot.count,
                    formatDecimal(perTick),
                    formatMillis(snapshot.totalNanos),
                    formatMicros(avgNanos),
                    formatMillis(snapshot.maxNanos));
            logged++;
        }

        // Re-arms the slow-call cap so the next interval can log its own slow samples.
        SLOW_SAMPLE_LOGS.set(0L);
    }

    public static void reset() {
        METRICS.clear();
        // Takes the same lock as label(), so clearing cannot overlap a label being computed and
        // stored.
        synchronized (LABELS) {
            LABELS.clear();
        }
        SLOW_SAMPLE_LOGS.set(0L);
    }

    private static void invokeProfiled(IEventListener listener, Event event) {
        long startNanos = System.nanoTime();

        // The finally block records the time even when the listener throws; the exception still
        // reaches the caller.
        try {
            listener.invoke(event);
        } finally {
            // Clamps to zero in case the elapsed time comes out negative.
            record(listener, Math.max(0L, System.nanoTime() - startNanos));
        }
    }

    private static void record(IEventListener listener, long nanos) {
        String label = label(listener);
        ListenerMetric metric = METRICS.computeIfAbsent(label, ignored -> new ListenerMetric());

        metric.record(nanos);
        logSlowSample(label, nanos);
    }

    private static void logSlowSample(String label, long nanos) {
        int thresholdMicros = slowMicros;
        // Example: slowMicros 500 means 500,000 ns, so a 750,000 ns call is logged; a threshold of
        // zero or less turns slow-call logging off. Multiplying by 1000L does the math in long, so
        // large thresholds do not overflow int.
        if (thresholdMicros <= 0 || nanos < thresholdMicros * 1000L) {
            return;
        }

        // The cap is topLimit clamped to 1..100, so a limit of 0 still allows one line and 250
        // allows 100; the counter still rises past the cap, and those extra calls are dropped.
        int limit = Math.max(1, Math.min(100, topLimit));
        long sampleIndex = SLOW_SAMPLE_LOGS.incrementAndGet();
        if (sampleIndex > limit) {
            return;
        }

        SuperiorTweaksMod.LOGGER.info(
                "[SuperiorTweaks/EventProfiler] Slow ForgeListener PlayerTickEvent.END listener={} total={}ms",
                shorten(label, 360),
                formatMillis(nanos));
    }

    private static String label(IEventListener listener) {
        synchronized (LABELS) {
            // buildLabel runs only the first time a listener instance is seen; later calls reuse
            // the cached string.
            return LABELS.computeIfAbsent(listener, ForgePlayerTickEndListenerProfiler::buildLabel);
        }
    }

    /**
     * Uses the name and the description together when the description is non-empty and differs
     * from the name, then the description alone, then the name alone, and finally the class name.
     * The result is capped at 512 characters and its identity hashes are masked.
     */
    private static String buildLabel(IEventListener listener) {
        String listenerName = safeTrim(listener.listenerName());
        String description = safeTrim(listener.toString());

        String label;
        if (!description.isEmpty() && !description.equals(listenerName)) {
            label = listenerName.isEmpty() ? description : listenerName + " " + description;
        } else if (!listenerName.isEmpty()) {
            label = listenerName;
        } else {
            label = listener.getClass().getName();
        }

        return stripIdentityHashes(shorten(label, 512));
    }

    private static String safeTrim(String value) {
        return value == null ? "" : value.trim();
    }

    // Replaces "@<hex>" identity hash suffixes so the same listener keeps a stable label.
    private static String stripIdentityHashes(String value) {
        // The builder is created only on the first match, so a string with no match is returned as
        // the same object.
        StringBuilder builder = null;
        int copyFrom = 0;

        int index = 0;
        while (index < value.length()) {
            if (value.charAt(index) == '@' && index + 1 < value.length() && isHex(value.charAt(index + 1))) {
                // The character at index + 1 is already known to be hex, so the scan continues
                // from index + 2; for "Handler@7f3a" the run 7f3a becomes "Handler@<id>".
                int end = index + 2;
                while (end < value.length() && isHex(value.charAt(end))) {
                    end++;
                }

                if (builder == null) {
                    builder = new StringBuilder(value.length());
                }

                // Copies the text between the previous match and this '@', then appends the
                // placeholder in place of the '@' and its hex digits.
                builder.append(value, copyFrom, index).append("@<id>");
                copyFrom = end;
                index = end;
                continue;
            }
            index++;
        }

        if (builder == null) {
            return value;
        }

        builder.append(value, copyFrom, value.length());
        return builder.toString();
    }

    private static boolean isHex(char value) {
        return (value >= '0' && value <= '9')
                || (value >= 'a' && value <= 'f')
                || (value >= 'A' && value <= 'F');
    }

    /**
     * Reads and zeroes each metric while leaving its map entry in place; labels with no calls in
     * the interval are left out of the result.
     */
    private static List<ListenerSnapshot> drainSnapshots() {
        List<ListenerSnapshot> snapshots = new ArrayList<>();

        for (Map.Entry<String, ListenerMetric> entry : METRICS.entrySet()) {
            ListenerMetric metric = entry.getValue();
            long count = metric.count.sumThenReset();
            long totalNanos = metric.totalNanos.sumThenReset();
            long maxNanos = metric.maxNanos.getAndSet(0L);

            if (count <= 0L) {
                continue;
            }

            snapshots.add(new ListenerSnapshot(entry.getKey(), count, totalNanos, maxNanos));
        }

        return snapshots;
    }

    /**
     * Retries the compare-and-set only while the new value is still larger, so it stops as soon as
     * the stored maximum is already at least as large.
     */
    private static void updateMax(AtomicLong target, long value) {
        long previous = target.get();

        while (value > previous && !target.compareAndSet(previous, value)) {
            previous = target.get();
        }
    }

    private static String formatMillis(long nanos) {
        return String.format("%.3f", nanos / 1_000_000.0D);
    }

    private static String formatMicros(long nanos) {
        return String.format("%.3f", nanos / 1_000.0D);
    }

    private static String formatDecimal(double value) {
        return String.format("%.3f", value);
    }

    /**
     * Null becomes "<null>"; a 400-character label with a max of 360 keeps 360 characters and
     * gains "...".
     */
    private static String shorten(String value, int maxLength) {
        if (value == null) {
            return "<null>";
        }

        return value.length() <= maxLength ? value : value.substring(0, maxLength) + "...";
    }

    /**
     * LongAdder keeps concurrent increments cheap, and maxNanos is raised only through updateMax.
     */
    private static final class ListenerMetric {
        private final LongAdder count = new LongAdder();
        private final LongAdder totalNanos = new LongAdder();
        private final AtomicLong maxNanos = new AtomicLong();

        private void record(long nanos) {
            count.increment();
            totalNanos.add(nanos);
            updateMax(maxNanos, nanos);
        }
    }

    /**
     * Holds one label's drained count, total and max for sorting and logging.
     */
    private static final class ListenerSnapshot {
        private final String label;
        private final long count;
        private final long totalNanos;
        private final long maxNanos;

        private ListenerSnapshot(String label, long count, long totalNanos, long maxNanos) {
            this.label = label;
            this.count = count;
            this.totalNanos = totalNanos;
            this.maxNanos = maxNanos;
        }
    }
}
