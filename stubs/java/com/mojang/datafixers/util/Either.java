// Stand-in for DataFixerUpper's either: a left or a right value.
package com.mojang.datafixers.util;

import java.util.Optional;
import java.util.function.Function;

public final class Either<L, R> {
    private final Optional<L> left;
    private final Optional<R> right;

    private Either(Optional<L> left, Optional<R> right) {
        this.left = left;
        this.right = right;
    }

    /**
     * Optional.of makes a null value throw here at once; DataFixerUpper's Either.left accepts
     * null.
     */
    public static <L, R> Either<L, R> left(L value) {
        return new Either<>(Optional.of(value), Optional.empty());
    }

    public static <L, R> Either<L, R> right(R value) {
        return new Either<>(Optional.empty(), Optional.of(value));
    }

    public Optional<R> right() {
        return right;
    }

    public <T> Either<L, T> mapRight(Function<? super R, ? extends T> function) {
        return right.isPresent() ? right(function.apply(right.get())) : left(left.get());
    }
}
