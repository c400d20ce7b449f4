package reactive.fusion;

/**
 * Represents a supplier of results.
 *
 * @param <T> the type of results supplied by this supplier
 */
@FunctionalInterface
public interface Supplier<T> extends io.reactivex.rxjava3.functions.Supplier<T> {

    /**
     * Gets a result.
     * @return a result
     */
    @Override
    T get();
}
