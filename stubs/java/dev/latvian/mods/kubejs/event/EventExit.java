// Stand-in for KubeJS's event exit: thrown to end a listener chain with a result.
package dev.latvian.mods.kubejs.event;

public class EventExit extends Exception {
    public final EventResult result;

    public EventExit(EventResult result) {
        super(result.type().name(), result.value() instanceof Throwable cause ? cause : null, false, false);
        this.result = result;
    }
}
