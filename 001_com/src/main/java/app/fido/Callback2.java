/*
 * Callback receiving either an int error code with message, or a typed result.
 */
package app.fido;

public interface Callback2<T> {
    void onError(int code, String message);

    void onSuccess(T t);
}
