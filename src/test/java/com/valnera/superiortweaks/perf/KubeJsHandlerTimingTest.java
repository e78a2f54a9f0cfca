/*
 * Checks that the profiler times each KubeJS handler of a SuperiorTweaksEvents.keyDown post
 * separately. A client is connected for the logged-in player so that jumpDown can send the jump
 * key, which the server turns into the event on its tick. Each handler is registered with a source
 * name and line, which appear in its log label. After the 20-tick interval, each handler gets its
 * own line with its call count. The run also covers a throwing handler, with and without a script
 * exception handler.
 */
package com.valnera.superiortweaks.perf;

import static com.valnera.superiortweaks.perf.ProfilerRun.jumpDown;
import static com.valnera.superiortweaks.perf.ProfilerRun.startingWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.latvian.mods.kubejs.event.EventGroups;
import dev.latvian.mods.kubejs.event.EventHandler;
import dev.latvian.mods.kubejs.event.IEventHandler;
import dev.latvian.mods.kubejs.script.ScriptType;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KubeJsHandlerTimingTest {
    @TempDir
    Path gameDir;

    @Test
    void everyScriptHandlerOfAPostIsTimedUnderItsEventLabel() throws Exception {
        ProfilerRun run = new ProfilerRun(gameDir, "enable_event_profiler = true\nevent_profiler_log_interval_ticks = 20\n");
        ModLoader.connectClient(ProfilerRun.login("Alex").m_36316_());
        EventHandler keyDown = EventGroups.ALL.get("SuperiorTweaksEvents").getHandlers().get("keyDown");
        List<String> ran = new ArrayList<>();
        keyDown.listen(ScriptType.SERVER, null, event -> ran.add("first"), "keys.js", 3);
        // A blank source name is expected in the log as <unknown_source>, while keys.js is kept as
        // given; each is followed by its line.
        keyDown.listen(ScriptType.SERVER, null, event -> ran.add("second"), " ", 7);

        // jumpDown ticks the server once itself, so with the 19 ticks below the window reaches 20
        // and the summaries are logged.
        jumpDown();
        assertEquals(List.of("first", "second"), ran);
        ProfilerRun.ticks(19);
        List<String> lines = run.lines();
        assertEquals(1, startingWith(lines, "KubeJS label=SuperiorTweaksEvents.keyDown keys.js:3 extra=<none> count=1 ").size());
        assertEquals(1, startingWith(lines, "KubeJS label=SuperiorTweaksEvents.keyDown <unknown_source>:7 extra=<none> count=1 ").size());

        // A throwing handler without an exception handler ends the chain as an ERROR exit.
        keyDown.clear();
        IEventHandler throwing = event -> {
            throw new IllegalStateException("broken script");
        };
        keyDown.listen(ScriptType.SERVER, null, throwing, "keys.js", 10);
        keyDown.listen(ScriptType.SERVER, null, event -> ran.add("after"), "keys.js", 11);
        ran.clear();
        jumpDown();
        // The throw stopped the chain before the second handler, so nothing was added.
        assertTrue(ran.isEmpty());

        // An exception handler returning null swallows the error and the chain goes on.
        ScriptType.SERVER.exceptionHandler = (event, container, error) -> null;
        // The throwing handler has now run twice (count=2), and the one after it once (count=1).
        jumpDown();
        ScriptType.SERVER.exceptionHandler = null;
        assertEquals(List.of("after"), ran);
        // The two jumpDown calls already ticked twice, so 18 more close the second 20-tick window.
        ProfilerRun.ticks(18);
        lines = run.lines();
        assertEquals(1, startingWith(lines, "KubeJS label=SuperiorTweaksEvents.keyDown keys.js:10 extra=<none> count=2 ").size());
        assertEquals(1, startingWith(lines, "KubeJS label=SuperiorTweaksEvents.keyDown keys.js:11 extra=<none> count=1 ").size());
        ModLoader.disconnectClient();
        run.close();
    }
}
