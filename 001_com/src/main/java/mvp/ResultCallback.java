package mvp;

/**
 * Receives the result of a presenter's request; null when the request failed.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
