package callback;

/** Outcome of an asynchronous step: a value, or an error text. */
public interface Callback2<T> {
    void onSuccess(T result);

    void onError(String message);
}
