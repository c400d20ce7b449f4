package reactive.fusion;

import functions.BaseSupplier;

/**
 * Represents a supplier of results.
 *
 * @param <T> the type of results supplied by this supplier
 */
@FunctionalInterface
public interface Supplier<T> extends BaseSupplier<T> {

    /**
     * Gets a result.
     * @return a result
     */
    @Override
    T get();
}
