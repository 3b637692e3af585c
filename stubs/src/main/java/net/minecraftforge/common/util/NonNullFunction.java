// Stand-in for Forge's NonNullFunction: a function applied to a present value.
package net.minecraftforge.common.util;

import javax.annotation.Nonnull;

@FunctionalInterface
public interface NonNullFunction<T, R> {
    R apply(@Nonnull T t);
}
