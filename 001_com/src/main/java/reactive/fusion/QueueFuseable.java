package reactive.fusion;

/**
 * A {@link SimpleQueue} that supports requesting a fusion mode.
 *
 * @param <T> the output value type
 */
public interface QueueFuseable<T> extends SimpleQueue<T> {

    /**
     * Requests the given fusion mode and returns the result.
     * @param mode the requested mode
     * @return the resulting mode
     */
    int requestFusion(int mode);
}
