package callback;

/** Outcome of a network request: the parsed result, or the response code of a failure. */
public interface NetworkCallback<T> {
    void onSuccess(T result);

    void onError(int responseCode);
}
