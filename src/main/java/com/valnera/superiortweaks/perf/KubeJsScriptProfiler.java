/*
 * Collects count, total time and maximum time for each KubeJS listener label in a concurrent map,
 * and logs the top labels by total time when logAndReset is called. record skips work while the
 * profiler is disabled and ignores negative durations. Labels are trimmed and capped in length
 * before they are used as keys. Draining zeroes the counters but keeps the entries; reset removes
 * them entirely.
 */
package com.valnera.superiortweaks.perf;

import com.valnera.superiortweaks.SuperiorTweaksMod;
import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.LongAdder;

public final class KubeJsScriptProfiler {
    private static final int MAX_LABEL_LENGTH = 320;
    private static final ConcurrentHashMap<String, ScriptMetric> METRICS = new ConcurrentHashMap<>();

    private KubeJsScriptProfiler() {
    }

    public static void record(String label, long nanos) {
        // Reads the enabled flag on every call, so disabling stops collection at once; a negative
        // duration is discarded.
        if (!SuperiorTweaksConfig.isEventProfilerEnabled() || nanos < 0L) {
            return;
        }

        String normalized = normalizeLabel(label);
        // computeIfAbsent creates exactly one metric per label, even when several threads record
        // the same new label at once.
        ScriptMetric metric = METRICS.computeIfAbsent(normalized, ignored -> new ScriptMetric());
        metric.count.increment();
        metric.totalNanos.add(nanos);
        updateMax(metric.maxNanos, nanos);
    }

    static void logAndReset(int topLimit) {
        // With a limit of zero or less nothing is drained, so counts keep building until a call
        // with a positive limit.
        if (topLimit <= 0 || METRICS.isEmpty()) {
            return;
        }

        List<ScriptSnapshot> snapshots = new ArrayList<>();
        for (Map.Entry<String, ScriptMetric> entry : METRICS.entrySet()) {
            // sumThenReset and getAndSet read each value and zero it, so every call reports only
            // what happened since the previous drain.
            long count = entry.getValue().count.sumThenReset();
            long totalNanos = entry.getValue().totalNanos.sumThenReset();
            long maxNanos = entry.getValue().maxNanos.getAndSet(0L);

            if (count > 0L) {
                snapshots.add(new ScriptSnapshot(entry.getKey(), count, totalNanos, maxNanos));
            }
        }

        // Sorted by total time, largest first, so often-called cheap listeners can rank above a
        // single slow call.
        snapshots.sort(Comparator.comparingLong(ScriptSnapshot::totalNanos).reversed());

        // Logs at most topLimit entries, and fewer when fewer labels had calls.
        int limit = Math.min(topLimit, snapshots.size());
        for (int i = 0; i < limit; i++) {
            ScriptSnapshot snapshot = snapshots.get(i);
            SuperiorTweaksMod.LOGGER.info(
                    "[SuperiorTweaks/EventProfiler] KubeJS label={} count={} total={}ms avg={}us max={}ms",
                    snapshot.label,
                    snapshot.count,
                    formatMillis(snapshot.totalNanos),
                    formatMicros(snapshot.totalNanos / Math.max(1L, snapshot.count)),
                    formatMillis(snapshot.maxNanos));
        }
    }

    static void reset() {
        METRICS.clear();
    }

    /**
     * Null or blank labels share "<unlabeled>"; labels longer than 320 characters are cut with no
     * suffix, so two labels that differ only after that point share one metric.
     */
    private static String normalizeLabel(String label) {
        if (label == null || label.isBlank()) {
            return "<unlabeled>";
        }

        String trimmed = label.trim();
        if (trimmed.length() <= MAX_LABEL_LENGTH) {
            return trimmed;
        }

        return trimmed.substring(0, MAX_LABEL_LENGTH);
    }

    /**
     * A compare-and-set loop that gives up once the stored maximum is no longer smaller than the
     * value.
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

    /**
     * An immutable copy of one label's drained values, used for sorting and logging.
     */
    private record ScriptSnapshot(String label, long count, long totalNanos, long maxNanos) {
    }

    /**
     * record updates these fields directly; logAndReset zeroes them in place rather than replacing
     * the object.
     */
    private static final class ScriptMetric {
        private final LongAdder count = new LongAdder();
        private final LongAdder totalNanos = new LongAdder();
        private final AtomicLong maxNanos = new AtomicLong();
    }
}
