// Stand-in for KubeJS's extra-id spec of an event handler: turns what a script names into the key listeners are filed under.
package dev.latvian.mods.kubejs.event;

import java.util.function.Function;

public class Extra {
    private Function<Object, Object> transformer = Function.identity();

    public Extra transformer(Function<Object, Object> transformer) {
        this.transformer = transformer;
        return this;
    }

    public Object transform(Object extraId) {
        return extraId == null ? null : transformer.apply(extraId);
    }
}
