package app.passkey;

/**
 * Answer of a login verification: onSuccess with the verification result, onFailure when it
 * could not be done.
 */
public interface LoginVerifyCallback<T> {
    void onSuccess(T data);

    void onFailure(T data);
}
