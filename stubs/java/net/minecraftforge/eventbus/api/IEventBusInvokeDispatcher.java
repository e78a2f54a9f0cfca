// Stand-in for Forge's per-post listener dispatcher (eventbus).
package net.minecraftforge.eventbus.api;

public interface IEventBusInvokeDispatcher {
    void invoke(IEventListener listener, Event event);
}
