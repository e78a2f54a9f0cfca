// Stand-in for Forge's listener handle (eventbus).
package net.minecraftforge.eventbus.api;

public interface IEventListener {
    void invoke(Event event);

    default String listenerName() {
        return getClass().getName();
    }
}
