/*
 * Replaces KubeJS's EventHandlerContainer.handle. Each container is run through
 * KubeJsEventProfiler.invokeListener, starting at the receiver and following `child` through the
 * accessor. Failures are first unwrapped from Rhino WrappedException layers. An EventExit is
 * rethrown as it is. Any other failure goes to the exception handler, or becomes an ERROR exit
 * when there is no handler.
 */
package com.valnera.superiortweaks.mixin.kubejs;

import com.valnera.superiortweaks.perf.KubeJsEventProfiler;

import dev.latvian.mods.kubejs.event.EventExceptionHandler;
import dev.latvian.mods.kubejs.event.EventExit;
import dev.latvian.mods.kubejs.event.EventHandlerContainer;
import dev.latvian.mods.kubejs.event.EventJS;
import dev.latvian.mods.kubejs.event.EventResult;
import dev.latvian.mods.rhino.WrappedException;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = "dev.latvian.mods.kubejs.event.EventHandlerContainer", remap = false)
public abstract class KubeJsEventHandlerContainerMixin {

    /**
     * Runs every listener in the chain through the profiler.
     */
    @Overwrite(remap = false)
    public EventResult handle(EventJS event, EventExceptionHandler exceptionHandler) throws EventExit {
        // The double cast through Object is needed because the mixin class is not a subtype of the
        // target at compile time.
        EventHandlerContainer container = (EventHandlerContainer)(Object)this;

        while (container != null) {
            try {
                KubeJsEventProfiler.invokeListener(container, event);
            } catch (EventExit exit) {
                throw exit;
            } catch (Throwable original) {
                Throwable cause = original;
                // Nested wrappers are peeled off until a non-wrapper remains, so an EventExit
                // thrown from script code and wrapped by Rhino is still rethrown as an exit rather
                // than reported as an error.
                while (cause instanceof WrappedException) {
                    cause = ((WrappedException)cause).getWrappedException();
                }
                if (cause instanceof EventExit exit) {
                    throw exit;
                }
                // Without a handler, the first failure ends the whole chain as an ERROR result.
                if (exceptionHandler == null) {
                    throw EventResult.Type.ERROR.exit(cause);
                }
                // A handler that returns null swallows the failure, and the loop goes on to the
                // next child; a non-null return is rethrown as an ERROR exit.
                if ((cause = exceptionHandler.handle(event, container, cause)) != null) {
                    throw EventResult.Type.ERROR.exit(cause);
                }
            }
            container = ((KubeJsEventHandlerContainerAccessor)container).superiorTweaks$getChild();
        }

        // Reached only when no listener exited; any other outcome leaves this method by a thrown
        // EventExit.
        return EventResult.PASS;
    }
}
