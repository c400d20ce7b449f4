package reactive.fusion;

/**
 * Interface that is a minimal clone of the {@link java.util.Queue} interface.
 *
 * @param <T> the element type
 */
public interface SimpleQueue<T> {

    /**
     * Offer a value to the queue.
     * @param value the value to offer
     * @return true if successful
     */
    boolean offer(T value);

    /**
     * Retrieve a value from the queue.
     * @return the value
     * @throws Throwable if some exception needs to be wrapped and propagated
     */
    T poll() throws Throwable;

    /**
     * @return true if the queue is empty
     */
    boolean isEmpty();
    
    /**
     * Removes all enqueued items.
     */
    void clear();
}
