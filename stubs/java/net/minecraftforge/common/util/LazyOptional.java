// Stand-in for Forge's lazy optional: a capability's value, resolved on first use, or empty.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class LazyOptional<T> {
    private static final LazyOptional<Object> EMPTY = new LazyOptional<>(null);

    private final Supplier<T> supplier;
    private T value;

    private LazyOptional(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    public T orElse(T other) {
        if (supplier == null) {
            return other;
        }
        // A null from the supplier counts as empty here and the supplier is asked again on the
        // next call, whereas Forge's LazyOptional throws on a null supplier result.
        if (value == null) {
            value = supplier.get();
        }
        return value == null ? other : value;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        T resolved = orElse(null);
        if (resolved != null) {
            consumer.accept(resolved);
        }
    }

    public Optional<T> resolve() {
        return Optional.ofNullable(orElse(null));
    }
}
