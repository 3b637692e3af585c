// Stand-in for Forge's LazyOptional: a capability instance resolved on first use, or empty when absent.
package net.minecraftforge.common.util;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Unlike Forge's LazyOptional, this stub has no invalidate() or listeners, so a present instance
 * stays present, and map returns a LazyOptional, not an Optional.
 */
public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final NonNullSupplier<T> supplier;
    private T resolved;

    private LazyOptional(@Nullable NonNullSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(@Nullable NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    public static <T> LazyOptional<T> empty() {
        return EMPTY.cast();
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    @Nullable
    private synchronized T value() {
        if (supplier == null)
            return null;
        if (resolved == null)
            resolved = Objects.requireNonNull(supplier.get(), "LazyOptional supplier returned null");
        return resolved;
    }

    public boolean isPresent() {
        return value() != null;
    }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        T v = value();
        if (v != null)
            consumer.accept(v);
    }

    public T orElse(T other) {
        T v = value();
        return v != null ? v : other;
    }

    public <U> LazyOptional<U> map(NonNullFunction<? super T, ? extends U> mapper) {
        T v = value();
        return v == null ? empty() : LazyOptional.of(() -> mapper.apply(v));
    }
}
