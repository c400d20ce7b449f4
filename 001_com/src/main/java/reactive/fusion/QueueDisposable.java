package reactive.fusion;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A fuseable queue that is also a Disposable.
 *
 * @param <T> the value type
 */
public interface QueueDisposable<T> extends QueueFuseable<T>, Disposable {
    // marker interface by inheritance
}
