// Stand-in for KubeJS's script listener: what a script registers on an event handler.
package dev.latvian.mods.kubejs.event;

@FunctionalInterface
public interface IEventHandler {
    Object onEvent(EventJS event) throws EventExit;
}
