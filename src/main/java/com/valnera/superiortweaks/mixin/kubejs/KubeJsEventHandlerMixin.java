/*
 * Routes each listener-container dispatch inside KubeJS's EventHandler.post through the event
 * profiler, so time spent in script handlers can be attributed to a named event. The redirect
 * passes the original container, event and exception handler to the profiler and returns the
 * profiler's result in place of handle's result. Declaring throws EventExit lets a script's early
 * exit pass through the redirect.
 */
package com.valnera.superiortweaks.mixin.kubejs;

import com.valnera.superiortweaks.perf.KubeJsEventProfiler;

import dev.latvian.mods.kubejs.event.EventExceptionHandler;
import dev.latvian.mods.kubejs.event.EventExit;
import dev.latvian.mods.kubejs.event.EventHandler;
import dev.latvian.mods.kubejs.event.EventHandlerContainer;
import dev.latvian.mods.kubejs.event.EventJS;
import dev.latvian.mods.kubejs.event.EventResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "dev.latvian.mods.kubejs.event.EventHandler", remap = false)
public abstract class KubeJsEventHandlerMixin {

    /**
     * Hands each listener chain of a post to the profiler, labelled with the handler's group and
     * event name, for example SuperiorTweaksEvents.keyDown.
     */
    @Redirect(
            method = "post(Ldev/latvian/mods/kubejs/script/ScriptType;Ljava/lang/Object;Ldev/latvian/mods/kubejs/event/EventJS;)Ldev/latvian/mods/kubejs/event/EventResult;",
            at = @At(
                    value = "INVOKE",
                    target = "Ldev/latvian/mods/kubejs/event/EventHandlerContainer;handle(Ldev/latvian/mods/kubejs/event/EventJS;Ldev/latvian/mods/kubejs/event/EventExceptionHandler;)Ldev/latvian/mods/kubejs/event/EventResult;",
                    remap = false),
            remap = false)
    private EventResult superiorTweaks$profileHandle(EventHandlerContainer container, EventJS event, EventExceptionHandler exceptionHandler) throws EventExit {
        // Mixin code runs as part of EventHandler, so this is that handler. The cast goes through
        // Object because the compiler sees this mixin class as unrelated to EventHandler.
        EventHandler handler = (EventHandler)(Object)this;
        // The label string is concatenated on every post, before the profiler is called.
        return KubeJsEventProfiler.handleContainer(handler.group.name + "." + handler.name, container, event, exceptionHandler);
    }
}
