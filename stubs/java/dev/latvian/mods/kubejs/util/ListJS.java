// Stand-in for KubeJS's list helpers: a script value as a list.
package dev.latvian.mods.kubejs.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListJS {
    private ListJS() {
    }

    /** A List as is, an Iterable or array as its elements, null as empty, anything else as a one-element list. */
    public static List<?> orSelf(Object value) {
        if (value == null) {
            return List.of();
        }
        if (value instanceof List<?> list) {
            return list;
        }
        List<Object> list = new ArrayList<>();
        if (value instanceof Iterable<?> iterable) {
            iterable.forEach(list::add);
        } else if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(Array.get(value, i));
            }
        } else {
            return Collections.singletonList(value);
        }
        return list;
    }
}
