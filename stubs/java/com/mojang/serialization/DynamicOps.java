// Stand-in for DataFixerUpper's dynamic ops: reading a serialized form.
package com.mojang.serialization;

import java.util.stream.Stream;

public interface DynamicOps<T> {
    DataResult<String> getStringValue(T input);

    DataResult<Stream<T>> getStream(T input);
}
