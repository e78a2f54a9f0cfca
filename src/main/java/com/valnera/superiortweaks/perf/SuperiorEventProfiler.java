/*
 * Times how long the Forge event bus takes to dispatch a fixed set of server-side events, then
 * logs the totals at a set interval. Server config events call updateRegistration, which puts the
 * single instance on the event bus while the profiler is enabled and takes it off again when it is
 * disabled. For each event, the HIGHEST listener calls begin, which stores a start time per
 * thread, and the LOWEST listener calls finish, which adds the elapsed time to per-metric
 * counters. Contexts for PLAYER_TICK_END and ENTITY_JOIN_LEVEL also keep per-key totals, collect
 * time reported through recordKubeJsInCurrentEvent, and log slow samples. Each server tick END
 * advances an interval counter; when it reaches the configured length, logAndReset prints and
 * clears every counter, including those of ForgePlayerTickEndListenerProfiler and
 * KubeJsScriptProfiler.
 */
package com.valnera.superiortweaks.perf;

import com.valnera.superiortweaks.SuperiorTweaksMod;
import com.valnera.superiortweaks.config.SuperiorTweaksConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.LongAdder;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class SuperiorEventProfiler {
    /**
     * The same object is passed to register and unregister, so disabling removes exactly the
     * listeners that enabling added.
     */
    private static final SuperiorEventProfiler INSTANCE = new SuperiorEventProfiler();
    /**
     * The map compares keys by identity, so two event objects that are equal by equals() still get
     * separate contexts. It is per thread so that dispatches on different threads never read each
     * other's start times.
     */
    private static final ThreadLocal<IdentityHashMap<Object, EventContext>> START_CONTEXTS = new ThreadLocal<>();
    /**
     * Nested dispatch on one thread pushes onto this deque, so its head is always the most
     * recently begun event that has not yet finished.
     */
    private static final ThreadLocal<ArrayDeque<EventContext>> CONTEXT_STACK = new ThreadLocal<>();

    /**
     * The static block fills this map for every enum value before any listener runs, so record's
     * lookup never returns null. The map is only read after that, and each value holds concurrent
     * counters.
     */
    private static final EnumMap<EventMetric, Metric> METRICS = new EnumMap<>(EventMetric.class);
    /**
     * For each metric, maps an aggregate key string to its totals. A ConcurrentHashMap lets
     * computeIfAbsent create exactly one entry per key even when several threads finish events at
     * once.
     */
    private static final EnumMap<EventMetric, Map<String, ContextMetric>> CONTEXT_METRICS = new EnumMap<>(EventMetric.class);
    /**
     * Counts slow samples seen in the current interval. It is zeroed by logAndReset and
     * resetMetrics, which renews the log budget.
     */
    private static final AtomicLong SLOW_SAMPLE_LOGS = new AtomicLong();
    /**
     * Read and written only inside the synchronized updateRegistration, which keeps the instance
     * from being registered twice.
     */
    private static boolean registered;
    /**
     * Number of server tick ENDs since the last log. It is zeroed on disable so that a later
     * enable starts a fresh interval.
     */
    private int intervalTicks;

    static {
        for (EventMetric metric : EventMetric.values()) {
            METRICS.put(metric, new Metric());
            CONTEXT_METRICS.put(metric, new ConcurrentHashMap<>());
        }
    }

    /**
     * Loading and reloading run the same logic, so editing the config at runtime can switch the
     * profiler on or off.
     */
    public static void onConfigLoading(ModConfigEvent.Loading event) {
        updateRegistration(event);
    }

    public static void onConfigReloading(ModConfigEvent.Reloading event) {
        updateRegistration(event);
    }

    /**
     * Synchronized so the check of registered and the bus call happen as one step.
     */
    private static synchronized void updateRegistration(ModConfigEvent event) {
        // Configs of any other type or mod id leave registration unchanged.
        if (!isSuperiorTweaksServerConfig(event)) {
            return;
        }

        // Runs before the enable check, so the listener profiler picks up new settings even when
        // the event profiler ends up disabled.
        ForgePlayerTickEndListenerProfiler.refreshConfig();

        // If the profiler is enabled and already registered, nothing changes. The return skips the
        // disable branch.
        if (SuperiorTweaksConfig.isEventProfilerEnabled()) {
            if (!registered) {
                MinecraftForge.EVENT_BUS.register(INSTANCE);
                registered = true;
                SuperiorTweaksMod.LOGGER.info("[SuperiorTweaks/EventProfiler] enabled");
            }
            return;
        }

        // On disable, the interval and every counter are cleared, so a later enable never logs
        // totals gathered before the switch. resetMetrics clears the thread-local maps only for
        // the thread handling the config event.
        if (registered) {
            MinecraftForge.EVENT_BUS.unregister(INSTANCE);
            registered = false;
            INSTANCE.intervalTicks = 0;
            resetMetrics();
            SuperiorTweaksMod.LOGGER.info("[SuperiorTweaks/EventProfiler] disabled");
        }
    }

    private static boolean isSuperiorTweaksServerConfig(ModConfigEvent event) {
        // Example: a COMMON config of the same mod id returns false here, because both the type
        // and the mod id must match.
        return event.getConfig().getType() == ModConfig.Type.SERVER
            && "superior_tweaks".equals(event.getConfig().getModId());
    }

    // Each event gets a HIGHEST and a LOWEST listener so the time in between covers all other listeners.
    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public void onLivingHurtHighest(LivingHurtEvent event) {
        // The HIGHEST and LOWEST handlers use the same predicate, so a begin is paired with a
        // finish as long as the config does not change in the middle of a dispatch.
        if (shouldProfileEntityEvent(event.getEntity().m_9236_().m_5776_())) {
            begin(EventMetric.LIVING_HURT, event);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public void onLivingHurtLowest(LivingHurtEvent event) {
        if (shouldProfileEntityEvent(event.getEntity().m_9236_().m_5776_())) {
            finish(EventMetric.LIVING_HURT, event);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public void onLivingDeathHighest(LivingDeathEvent event) {
        // Death events use the same entity predicate as hurt events, so they are not gated by the
        // tick or interact options.
        if (shouldProfileEntityEvent(event.getEntity().m_9236_().m_5776_())) {
            begin(EventMetric.LIVING_DEATH, event);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public void onLivingDeathLowest(LivingDeathEvent event) {
        if (shouldProfileEntityEvent(event.getEntity().m_9236_().m_5776_())) {
            finish(EventMetric.LIVING_DEATH, event);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public void onEntityJoinHighest(EntityJoinLevelEvent event) {
        // Here the side flag is read from the event's level rather than from the entity.
        if (shouldProfileEntityEvent(event.getLevel().m_5776_())) {
            begin(EventMetric.ENTITY_JOIN_LEVEL, event);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public void onEntityJoinLowest(EntityJoinLevelEvent event) {
        if (shouldProfileEntityEvent(event.getLevel().m_5776_())) {
            finish(EventMetric.ENTITY_JOIN_LEVEL, event);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public void onPlayerTickHighest(TickEvent.PlayerTickEvent event) {
        if (shouldProfilePlayerTick(event)) {
            // The phase picks one of two metrics. The LOWEST handler reads the same phase, so
            // begin and finish always name the same metric.
            begin(event.phase == TickEvent.Phase.START ? EventMetric.PLAYER_TICK_START : EventMetric.PLAYER_TICK_END, event);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public void onPlayerTickLowest(TickEvent.PlayerTickEvent event) {
        if (shouldProfilePlayerTick(event)) {
            finish(event.phase == TickEvent.Phase.START ? EventMetric.PLAYER_TICK_START : EventMetric.PLAYER_TICK_END, event);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public void onServerTickHighest(TickEvent.ServerTickEvent event) {
        if (shouldProfileServerTick()) {
            begin(event.phase == TickEvent.Phase.START ? EventMetric.SERVER_TICK_START : EventMetric.SERVER_TICK_END, event);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public void onServerTickLowest(TickEvent.ServerTickEvent event) {
        // Only the enable flag gates this handler as a whole. The tick-events option controls only
        // the timing, so the log interval keeps advancing even when tick events are not measured.
        if (!isEnabled()) {
            return;
        }

        if (SuperiorTweaksConfig.shouldEventProfilerIncludeTickEvents()) {
            finish(event.phase == TickEvent.Phase.START ? EventMetric.SERVER_TICK_START : EventMetric.SERVER_TICK_END, event);
        }
        // Counted once per server tick at END phase and LOWEST priority, so the log is written
        // after every other END listener has run.
        if (event.phase == TickEvent.Phase.END) {
            tickInterval();
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public void onRightClickItemHighest(PlayerInteractEvent.RightClickItem event) {
        // Interact events need the enable flag and the interact option to be set, and the
        // clientSide flag to be false.
        if (shouldProfileInteractEvent(event.getLevel().m_5776_())) {
            begin(EventMetric.RIGHT_CLICK_ITEM, event);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public void onRightClickItemLowest(PlayerInteractEvent.RightClickItem event) {
        if (shouldProfileInteractEvent(event.getLevel().m_5776_())) {
            finish(EventMetric.RIGHT_CLICK_ITEM, event);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public void onRightClickBlockHighest(PlayerInteractEvent.RightClickBlock event) {
        if (shouldProfileInteractEvent(event.getLevel().m_5776_())) {
            begin(EventMetric.RIGHT_CLICK_BLOCK, event);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public void onRightClickBlockLowest(PlayerInteractEvent.RightClickBlock event) {
        if (shouldProfileInteractEvent(event.getLevel().m_5776_())) {
            finish(EventMetric.RIGHT_CLICK_BLOCK, event);
        }
    }

    /**
     * Entity events need only the enable flag and a false clientSide flag.
     */
    private static boolean shouldProfileEntityEvent(boolean clientSide) {
        return isEnabled() && !clientSide;
    }

    /**
     * Player ticks need the tick-events option, and the same side check applied to the player's
     * level.
     */
    private static boolean shouldProfilePlayerTick(TickEvent.PlayerTickEvent event) {
        return isEnabled()
            && SuperiorTweaksConfig.shouldEventProfilerIncludeTickEvents()
            && !event.player.m_9236_().m_5776_();
    }

    private static boolean shouldProfileServerTick() {
        return isEnabled()
            && SuperiorTweaksConfig.shouldEventProfilerIncludeTickEvents();
    }

    private static boolean shouldProfileInteractEvent(boolean clientSide) {
        return isEnabled()
            && SuperiorTweaksConfig.shouldEventProfilerIncludeInteractEvents()
            && !clientSide;
    }

    private static boolean isEnabled() {
        return SuperiorTweaksConfig.isEventProfilerEnabled();
    }

    /**
     * When dispatch-window timing is off, no context is created. finish then still counts the
     * event but adds zero nanoseconds and skips all per-context work. The per-thread map and deque
     * are created lazily on first use.
     */
    private static void begin(EventMetric eventMetric, Object event) {
        if (!SuperiorTweaksConfig.shouldEventProfilerMeasureDispatchWindow()) {
            return;
        }

        EventContext context = createEventContext(eventMetric, event, System.nanoTime());
        IdentityHashMap<Object, EventContext> contexts = START_CONTEXTS.get();
        if (contexts == null) {
            contexts = new IdentityHashMap<>();
            START_CONTEXTS.set(contexts);
        }
        // Keyed by the event object, so finish can find this context without relying on the stack
        // order.
        contexts.put(event, context);

        // Stack of events currently being dispatched on this thread, innermost first
        ArrayDeque<EventContext> stack = CONTEXT_STACK.get();
        if (stack == null) {
            stack = new ArrayDeque<>();
            CONTEXT_STACK.set(stack);
        }
        stack.push(context);
    }

    /**
     * nanos starts at zero, so the event is still counted when timing is off or no matching begin
     * was seen.
     */
    private static void finish(EventMetric eventMetric, Object event) {
        long nanos = 0L;
        EventContext context = null;

        if (SuperiorTweaksConfig.shouldEventProfilerMeasureDispatchWindow()) {
            IdentityHashMap<Object, EventContext> contexts = START_CONTEXTS.get();
            if (contexts != null) {
                context = contexts.remove(event);
                // The thread-local is removed once empty, so a thread holds no map between
                // dispatches.
                if (contexts.isEmpty()) {
                    START_CONTEXTS.remove();
                }
            }

            if (context != null) {
                // Clamped at zero so a negative difference can never lower the totals.
                nanos = Math.max(0L, System.nanoTime() - context.startNanos);
                popContext(context);
            }
        }

        // record runs for every finished event, while only detailed contexts feed the per-key
        // aggregates and the slow-sample log.
        record(eventMetric, nanos);
        if (context != null && context.tracksDetails()) {
            recordContext(context, nanos);
            logSlowContext(context, nanos);
        }
    }

    /**
     * Meant to be called from code running inside an event dispatch on the same thread.
     * Non-positive durations are dropped. Time goes to the innermost detailed context, not the
     * innermost context. For example, a LivingHurtEvent nested in a PlayerTickEvent END credits
     * the player tick.
     */
    public static void recordKubeJsInCurrentEvent(String label, long nanos) {
        if (nanos <= 0L) {
            return;
        }

        EventContext context = currentDetailedContext();
        if (context == null) {
            return;
        }

        context.recordKubeJs(label, nanos);
    }

    public static boolean hasCurrentDetailedContext() {
        return currentDetailedContext() != null;
    }

    /**
     * ArrayDeque iterates from head to tail and push adds at the head, so this walks from the
     * innermost event outward.
     */
    private static EventContext currentDetailedContext() {
        ArrayDeque<EventContext> stack = CONTEXT_STACK.get();
        if (stack == null) {
            return null;
        }

        for (EventContext context : stack) {
            if (context.tracksDetails()) {
                return context;
            }
        }

        return null;
    }

    /**
     * Usually the finishing context is on top and is popped. Otherwise remove() deletes it
     * wherever it sits; EventContext does not override equals, so this is a match by identity.
     */
    private static void popContext(EventContext context) {
        ArrayDeque<EventContext> stack = CONTEXT_STACK.get();
        if (stack == null) {
            return;
        }

        if (!stack.isEmpty() && stack.peek() == context) {
            stack.pop();
        } else {
            stack.remove(context);
        }

        // Removing the empty deque keeps the thread from holding one between dispatches.
        if (stack.isEmpty()) {
            CONTEXT_STACK.remove();
        }
    }

    /**
     * Only these two metrics get detailed contexts; the instanceof check also binds the typed
     * event. Every other metric gets empty strings and trackDetails false, so finish only counts
     * and times those events.
     */
    private static EventContext createEventContext(EventMetric eventMetric, Object event, long startNanos) {
        if (eventMetric == EventMetric.PLAYER_TICK_END && event instanceof TickEvent.PlayerTickEvent playerTick) {
            return new EventContext(eventMetric, startNanos, describePlayerTick(playerTick), keyPlayerTick(playerTick), true);
        }

        if (eventMetric == EventMetric.ENTITY_JOIN_LEVEL && event instanceof EntityJoinLevelEvent entityJoin) {
            return new EventContext(eventMetric, startNanos, describeEntityJoin(entityJoin), keyEntityJoin(entityJoin), true);
        }

        return new EventContext(eventMetric, startNanos, "", "", false);
    }

    /**
     * The descriptor appears only in slow-sample lines and includes the uuid to identify the
     * single player involved.
     */
    private static String describePlayerTick(TickEvent.PlayerTickEvent event) {
        String playerName = event.player.m_36316_().getName();
        String dimension = String.valueOf(event.player.m_9236_().m_46472_().m_135782_());
        return "player=" + playerName + " uuid=" + event.player.m_20148_() + " dim=" + dimension;
    }

    /**
     * The key leaves out the uuid, so all ticks with the same player name and dimension add up
     * into one ContextMetric.
     */
    private static String keyPlayerTick(TickEvent.PlayerTickEvent event) {
        String playerName = event.player.m_36316_().getName();
        String dimension = String.valueOf(event.player.m_9236_().m_46472_().m_135782_());
        return "player=" + playerName + " dim=" + dimension;
    }

    /**
     * The descriptor adds the uuid and block coordinates, printed as x,y,z, for the slow-sample
     * log.
     */
    private static String describeEntityJoin(EntityJoinLevelEvent event) {
        Entity entity = event.getEntity();
        String dimension = String.valueOf(event.getLevel().m_46472_().m_135782_());
        BlockPos pos = entity.m_20183_();
        return "entity=" + entityTypeId(entity)
            + " uuid=" + entity.m_20148_()
            + " dim=" + dimension
            + " pos=" + pos.m_123341_() + "," + pos.m_123342_() + "," + pos.m_123343_();
    }

    /**
     * The key is just the entity type and dimension. For example, every join of one type in one
     * dimension during an interval shares a single context log line.
     */
    private static String keyEntityJoin(EntityJoinLevelEvent event) {
        Entity entity = event.getEntity();
        String dimension = String.valueOf(event.getLevel().m_46472_().m_135782_());
        return "entity=" + entityTypeId(entity) + " dim=" + dimension;
    }

    /**
     * When the registry has no key for the type, it falls back to the type's own string form so
     * the key is never null.
     */
    private static String entityTypeId(Entity entity) {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        if (key == null) {
            return String.valueOf(entity.m_6095_());
        }
        return key.toString();
    }

    /**
     * LongAdder counters keep contention low when several threads record at once; the maximum goes
     * through updateMax.
     */
    private static void record(EventMetric eventMetric, long nanos) {
        Metric metric = METRICS.get(eventMetric);
        metric.count.increment();
        metric.totalNanos.add(nanos);
        updateMax(metric.maxNanos, nanos);
    }

    /**
     * The script time is summed once here, when the event finishes. computeIfAbsent creates the
     * entry the first time a key is seen in an interval or after a reset.
     */
    private static void recordContext(EventContext context, long totalNanos) {
        ContextMetric metric = CONTEXT_METRICS.get(context.eventMetric)
            .computeIfAbsent(context.aggregateKey, ignored -> new ContextMetric());
        long kubeJsNanos = context.kubeJsNanos.sum();
        metric.count.increment();
        metric.totalNanos.add(totalNanos);
        metric.kubeJsNanos.add(kubeJsNanos);
        updateMax(metric.maxNanos, totalNanos);
    }

    /**
     * The threshold is in microseconds and is compared with nanoseconds by multiplying by 1000.
     * For example, a 500 µs threshold becomes 500,000 ns, so a 0.7 ms event qualifies. A threshold
     * or limit of zero turns logging off.
     */
    private static void logSlowContext(EventContext context, long totalNanos) {
        long thresholdMicros = slowThresholdMicros(context.eventMetric);
        int sampleLimit = SuperiorTweaksConfig.getEventProfilerSlowSampleLogLimit();
        if (thresholdMicros <= 0L || sampleLimit <= 0 || totalNanos < thresholdMicros * 1000L) {
            return;
        }

        // The counter is incremented before the limit check. With a limit of 5, samples 1 to 5 are
        // logged, and later ones are only counted until the interval resets it.
        long sampleIndex = SLOW_SAMPLE_LOGS.incrementAndGet();
        if (sampleIndex > sampleLimit) {
            return;
        }

        long kubeJsNanos = context.kubeJsNanos.sum();
        // Clamped at zero so the "other" figure is never printed as negative.
        long otherNanos = Math.max(0L, totalNanos - kubeJsNanos);
        SuperiorTweaksMod.LOGGER.info(
            "[SuperiorTweaks/EventProfiler] Slow {} {} total={}ms kubejs={}ms other={}ms top=[{}]",
            context.eventMetric.label,
            context.descriptor,
            formatMillis(totalNanos),
            formatMillis(kubeJsNanos),
            formatMillis(otherNanos),
            formatTopListeners(context)
        );
    }

    /**
     * Only the two detailed metrics have thresholds. Returning zero makes logSlowContext return
     * without logging.
     */
    private static long slowThresholdMicros(EventMetric eventMetric) {
        if (eventMetric == EventMetric.PLAYER_TICK_END) {
            return SuperiorTweaksConfig.getEventProfilerSlowPlayerTickEndMicros();
        }
        if (eventMetric == EventMetric.ENTITY_JOIN_LEVEL) {
            return SuperiorTweaksConfig.getEventProfilerSlowEntityJoinMicros();
        }
        return 0L;
    }

    /**
     * The target is read on every tick, so a config change applies at once. With a target of 1200,
     * the 1200th END tick logs with ticks=1200 and starts over; a target of 1 or less logs every
     * tick.
     */
    private void tickInterval() {
        intervalTicks++;
        int target = SuperiorTweaksConfig.getEventProfilerLogIntervalTicks();
        if (intervalTicks < target) {
            return;
        }

        logAndReset(intervalTicks);
        intervalTicks = 0;
    }

    /**
     * Each counter is read and zeroed in one pass. Metrics with no events are skipped, but they
     * are still reset. Example: count 2400 and total 600,000,000 ns over 1200 ticks print perTick
     * 2.000, total 600.000 ms and avg 250.000 µs.
     */
    private static void logAndReset(int ticks) {
        boolean loggedAny = false;
        for (Map.Entry<EventMetric, Metric> entry : METRICS.entrySet()) {
            long count = entry.getValue().count.sumThenReset();
            long totalNanos = entry.getValue().totalNanos.sumThenReset();
            long maxNanos = entry.getValue().maxNanos.getAndSet(0L);

            if (count <= 0L) {
                continue;
            }

            loggedAny = true;
            long avgNanos = totalNanos / Math.max(1L, count);
            double perTick = (double) count / Math.max(1, ticks);
            SuperiorTweaksMod.LOGGER.info(
                "[SuperiorTweaks/EventProfiler] {} count={} perTick={} total={}ms avg={}us max={}ms",
                entry.getKey().label,
                count,
                formatDecimal(perTick),
                formatMillis(totalNanos),
                formatMicros(avgNanos),
                formatMillis(maxNanos)
            );
        }

        // OR'ing the results means the summary line prints if either the metric or the context
        // section wrote anything. The two other profilers are flushed and the slow-sample budget
        // is renewed every interval, logged or not.
        loggedAny |= logContextMetricsAndReset(ticks);
        ForgePlayerTickEndListenerProfiler.logAndReset(ticks);
        KubeJsScriptProfiler.logAndReset(SuperiorTweaksConfig.getEventProfilerScriptTopLimit());
        SLOW_SAMPLE_LOGS.getAndSet(0L);

        if (loggedAny) {
            SuperiorTweaksMod.LOGGER.info("[SuperiorTweaks/EventProfiler] intervalTicks={}", ticks);
        }
    }

    /**
     * Each metric shows at most `limit` keys, highest total first. With a limit of zero or less,
     * the snapshots are still drained, which resets them, but nothing is printed.
     */
    private static boolean logContextMetricsAndReset(int ticks) {
        int limit = SuperiorTweaksConfig.getEventProfilerContextTopLimit();
        boolean loggedAny = false;
        for (Map.Entry<EventMetric, Map<String, ContextMetric>> metricEntry : CONTEXT_METRICS.entrySet()) {
            List<ContextSnapshot> snapshots = drainContextSnapshots(metricEntry.getValue());
            if (snapshots.isEmpty() || limit <= 0) {
                continue;
            }

            snapshots.sort(Comparator.comparingLong((ContextSnapshot snapshot) -> snapshot.totalNanos).reversed());
            int logged = 0;
            for (ContextSnapshot snapshot : snapshots) {
                if (logged >= limit) {
                    break;
                }

                loggedAny = true;
                logged++;
                long avgNanos = snapshot.totalNanos / Math.max(1L, snapshot.count);
                long otherNanos = Math.max(0L, snapshot.totalNanos - snapshot.kubeJsNanos);
                double perTick = (double) snapshot.count / Math.max(1, ticks);
                SuperiorTweaksMod.LOGGER.info(
                    "[SuperiorTweaks/EventProfiler] Context {} {} count={} perTick={} total={}ms avg={}us max={}ms kubejs={}ms other={}ms",
                    metricEntry.getKey().label,
                    snapshot.key,
                    snapshot.count,
                    formatDecimal(perTick),
                    formatMillis(snapshot.totalNanos),
                    formatMicros(avgNanos),
                    formatMillis(snapshot.maxNanos),
                    formatMillis(snapshot.kubeJsNanos),
                    formatMillis(otherNanos)
                );
            }
        }
        return loggedAny;
    }

    /**
     * Entries are zeroed but never removed here, so every key seen stays in the map until
     * resetMetrics clears it. Keys with no events this interval are left out of the result.
     */
    private static List<ContextSnapshot> drainContextSnapshots(Map<String, ContextMetric> metrics) {
        List<ContextSnapshot> snapshots = new ArrayList<>();
        for (Map.Entry<String, ContextMetric> entry : metrics.entrySet()) {
            ContextMetric metric = entry.getValue();
            long count = metric.count.sumThenReset();
            long totalNanos = metric.totalNanos.sumThenReset();
            long kubeJsNanos = metric.kubeJsNanos.sumThenReset();
            long maxNanos = metric.maxNanos.getAndSet(0L);

            if (count <= 0L) {
                continue;
            }

            snapshots.add(new ContextSnapshot(entry.getKey(), count, totalNanos, kubeJsNanos, maxNanos));
        }
        return snapshots;
    }

    private static String formatTopListeners(EventContext context) {
        int limit = SuperiorTweaksConfig.getEventProfilerPerEventKubeJsTopLimit();
        if (limit <= 0 || context.listenerMetrics == null || context.listenerMetrics.isEmpty()) {
            return "<none>";
        }

        List<ListenerSnapshot> snapshots = new ArrayList<>();
        for (Map.Entry<String, ListenerMetric> entry : context.listenerMetrics.entrySet()) {
            ListenerMetric metric = entry.getValue();
            snapshots.add(new ListenerSnapshot(entry.getKey(), metric.count, metric.totalNanos, metric.maxNanos));
        }

        snapshots.sort(Comparator.comparingLong((ListenerSnapshot snapshot) -> snapshot.totalNanos).reversed());

        StringBuilder builder = new StringBuilder();
        int logged = 0;
        for (ListenerSnapshot snapshot : snapshots) {
            if (logged >= limit) {
                break;
            }

            if (logged > 0) {
                builder.append("; ");
            }

            builder.append(shorten(snapshot.label, 240))
                .append(" total=").append(formatMillis(snapshot.totalNanos)).append("ms")
                .append(" count=").append(snapshot.count)
                .append(" max=").append(formatMillis(snapshot.maxNanos)).append("ms");
            logged++;
        }
        return builder.toString();
    }

    // Lock-free maximum update
    private static void updateMax(AtomicLong target, long value) {
        // The loop retries only while the new value is still larger. Example: the max is 5 and the
        // value is 8, but another thread stores 10 first; the CAS fails, previous becomes 10, and
        // the loop exits with 10 kept.
        long previous = target.get();
        while (value > previous && !target.compareAndSet(previous, value)) {
            previous = target.get();
        }
    }

    /**
     * The thread-locals are cleared only for the thread that calls this; other threads keep their
     * own until their stacks empty.
     */
    private static void resetMetrics() {
        START_CONTEXTS.remove();
        CONTEXT_STACK.remove();
        SLOW_SAMPLE_LOGS.set(0L);
        for (Metric metric : METRICS.values()) {
            metric.count.reset();
            metric.totalNanos.reset();
            metric.maxNanos.set(0L);
        }
        for (Map<String, ContextMetric> metrics : CONTEXT_METRICS.values()) {
            metrics.clear();
        }
        ForgePlayerTickEndListenerProfiler.reset();
        KubeJsScriptProfiler.reset();
    }

    /**
     * Uses the default locale, so the decimal separator follows it. Example: 1,234,567 ns formats
     * as "1.235" with a dot separator.
     */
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
     * Example: a 300-character label becomes its first 240 characters followed by "...", and null
     * becomes "<null>".
     */
    private static String shorten(String value, int maxLength) {
        if (value == null) {
            return "<null>";
        }
        if (value.length() <= maxLength) {
            return value;
        }
        return value.substring(0, maxLength) + "...";
    }

    /**
     * The label is the name printed in every log line for that metric.
     */
    private enum EventMetric {
        LIVING_HURT("LivingHurtEvent"),
        LIVING_DEATH("LivingDeathEvent"),
        ENTITY_JOIN_LEVEL("EntityJoinLevelEvent"),
        PLAYER_TICK_START("PlayerTickEvent.START"),
        PLAYER_TICK_END("PlayerTickEvent.END"),
        SERVER_TICK_START("ServerTickEvent.START"),
        SERVER_TICK_END("ServerTickEvent.END"),
        RIGHT_CLICK_ITEM("RightClickItem"),
        RIGHT_CLICK_BLOCK("RightClickBlock");

        private final String label;

        EventMetric(String label) {
            this.label = label;
        }
    }

    /**
     * Totals for one metric over the current interval, zeroed by logAndReset.
     */
    private static final class Metric {
        private final LongAdder count = new LongAdder();
        private final LongAdder totalNanos = new LongAdder();
        private final AtomicLong maxNanos = new AtomicLong();
    }

    /**
     * The same as Metric, plus the summed script time, so the log can split each key's total into
     * script and other time.
     */
    private static final class ContextMetric {
        private final LongAdder count = new LongAdder();
        private final LongAdder totalNanos = new LongAdder();
        private final LongAdder kubeJsNanos = new LongAdder();
        private final AtomicLong maxNanos = new AtomicLong();
    }

    /**
     * Holds the state of one dispatch in progress. It is created in begin and read in finish, and
     * may receive script time from recordKubeJsInCurrentEvent in between.
     */
    private static final class EventContext {
        private final EventMetric eventMetric;
        private final long startNanos;
        private final String descriptor;
        private final String aggregateKey;
        private final boolean trackDetails;
        private final Map<String, ListenerMetric> listenerMetrics;
        private final LongAdder kubeJsNanos = new LongAdder();

        private EventContext(EventMetric eventMetric, long startNanos, String descriptor, String aggregateKey, boolean trackDetails) {
            this.eventMetric = eventMetric;
            this.startNanos = startNanos;
            this.descriptor = descriptor;
            this.aggregateKey = aggregateKey;
            this.trackDetails = trackDetails;
            // The per-label map exists only for detailed contexts when the per-event top limit is
            // positive at creation time. Otherwise recordKubeJs adds only to the total.
            this.listenerMetrics = trackDetails && SuperiorTweaksConfig.getEventProfilerPerEventKubeJsTopLimit() > 0
                ? new HashMap<>()
                : null;
        }

        private boolean tracksDetails() {
            return this.trackDetails;
        }

        /**
         * The total always grows, so the slow-sample "kubejs" figure includes labels that the
         * per-label map does not record.
         */
        private void recordKubeJs(String label, long nanos) {
            this.kubeJsNanos.add(nanos);
            if (this.listenerMetrics == null) {
                return;
            }

            ListenerMetric metric = this.listenerMetrics.computeIfAbsent(label, ignored -> new ListenerMetric());
            metric.record(nanos);
        }
    }

    /**
     * Plain fields with no synchronization; they are updated only through recordKubeJs on the
     * owning context.
     */
    private static final class ListenerMetric {
        private long count;
        private long totalNanos;
        private long maxNanos;

        private void record(long nanos) {
            this.count++;
            this.totalNanos += nanos;
            this.maxNanos = Math.max(this.maxNanos, nanos);
        }
    }

    /**
     * A fixed copy of one drained ContextMetric, so sorting works on stable values.
     */
    private static final class ContextSnapshot {
        private final String key;
        private final long count;
        private final long totalNanos;
        private final long kubeJsNanos;
        private final long maxNanos;

        private ContextSnapshot(String key, long count, long totalNanos, long kubeJsNanos, long maxNanos) {
            this.key = key;
            this.count = count;
            this.totalNanos = totalNanos;
            this.kubeJsNanos = kubeJsNanos;
            this.maxNanos = maxNanos;
        }
    }

    /**
     * A copy of one ListenerMetric taken for sorting by total time in formatTopListeners.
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
