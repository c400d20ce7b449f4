package net;

/**
 * Answer of a network request: the parsed response, or an error code.
 */
public interface NetworkCallback<T> {
    void onSuccess(T response);

    void onError(int error);
}
