/*
 * A generic result callback: onSuccess carries the value and onError carries a message string.
 */
package app.callback;

public interface Callback2<T> {
    void onError(String str);

    void onSuccess(T t);
}
