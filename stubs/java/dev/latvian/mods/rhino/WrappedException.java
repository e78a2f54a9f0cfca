// Stand-in for Rhino's wrapper of a Java exception thrown through script code.
package dev.latvian.mods.rhino;

public class WrappedException extends RuntimeException {
    private final Throwable exception;

    public WrappedException(Throwable exception) {
        super(exception);
        this.exception = exception;
    }

    public Throwable getWrappedException() {
        return exception;
    }
}
