package reactive.fusion;

import org.reactivestreams.Subscriber;

/**
 * Represents a subscriber that can report whether it consumed a value.
 *
 * @param <T> the value type
 */
public interface ConditionalSubscriber<T> extends Subscriber<T> {

    /**
     * Called for each value.
     * @param t the value
     * @return whether the value was successfully consumed by this subscriber
     */
    boolean tryOnNext(T t);
}
