package reactive.fusion;

import org.reactivestreams.Subscription;

/**
 * A {@link Subscription} that is also a fuseable queue.
 *
 * @param <T> the output value type
 */
public interface QueueSubscription<T> extends QueueFuseable<T>, Subscription {
}
