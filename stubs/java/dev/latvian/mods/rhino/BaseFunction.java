// Stand-in for Rhino's script function object: a script function as Java sees it.
package dev.latvian.mods.rhino;

public abstract class BaseFunction {
    public abstract Object call(Object... args);
}
