// Stand-in for KubeJS's script types; each holds the error hook its events' listeners run under.
package dev.latvian.mods.kubejs.script;

import dev.latvian.mods.kubejs.event.EventExceptionHandler;

public enum ScriptType {
    STARTUP, SERVER, CLIENT;

    /** Null: a listener's error ends the post as an ERROR exit. */
    public EventExceptionHandler exceptionHandler;
}
