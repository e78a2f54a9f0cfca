// Stand-in for KubeJS's listener chain link: one script listener and the next one registered.
package dev.latvian.mods.kubejs.event;

import dev.latvian.mods.rhino.WrappedException;

public class EventHandlerContainer {
    public final Object extraId;
    public final IEventHandler handler;
    public final String source;
    public final int line;
    EventHandlerContainer child;

    public EventHandlerContainer(Object extraId, IEventHandler handler, String source, int line) {
        this.extraId = extraId;
        this.handler = handler;
        this.source = source;
        this.line = line;
    }

    /** Runs this listener and every later one; an exit or an unhandled error ends the chain by throwing. */
    public EventResult handle(EventJS event, EventExceptionHandler exceptionHandler) throws EventExit {
        for (EventHandlerContainer container = this; container != null; container = container.child) {
            try {
                container.handler.onEvent(event);
            } catch (EventExit exit) {
                throw exit;
            } catch (Throwable ex) {
                Throwable cause = ex;
                while (cause instanceof WrappedException wrapped) {
                    cause = wrapped.getWrappedException();
                }
                if (cause instanceof EventExit exit) {
                    throw exit;
                }
                if (exceptionHandler == null || (cause = exceptionHandler.handle(event, container, cause)) != null) {
                    throw EventResult.Type.ERROR.exit(cause);
                }
            }
        }
        return EventResult.PASS;
    }
}
