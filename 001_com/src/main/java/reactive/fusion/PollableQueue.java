package reactive.fusion;

/**
 * A {@link SimpleQueue} whose poll does not declare a checked exception.
 *
 * @param <T> the element type
 */
public interface PollableQueue<T> extends SimpleQueue<T> {
    @Override
    T poll();
}
