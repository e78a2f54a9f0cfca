// Stand-in for KubeJS's listener error hook: returns null to swallow the error, or the error that ends the chain.
package dev.latvian.mods.kubejs.event;

@FunctionalInterface
public interface EventExceptionHandler {
    Throwable handle(EventJS event, EventHandlerContainer container, Throwable ex);
}
