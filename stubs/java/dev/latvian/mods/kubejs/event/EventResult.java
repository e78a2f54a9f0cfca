// Stand-in for KubeJS's event result: how a post ended and the value it ended with.
package dev.latvian.mods.kubejs.event;

public record EventResult(Type type, Object value) {
    public static final EventResult PASS = new EventResult(Type.PASS, null);

    public enum Type {
        ERROR, PASS, INTERRUPT_FALSE, INTERRUPT_TRUE;

        public EventExit exit(Object value) {
            return new EventExit(new EventResult(this, value));
        }
    }

    public boolean pass() {
        return type == Type.PASS;
    }

    public boolean interruptFalse() {
        return type == Type.INTERRUPT_FALSE;
    }
}
