/*
 * Receives the outcome of the MBA dialog; handling errors is optional, and the default ignores
 * them.
 */
package app.usercenter2;

public interface MbaCallback {

    void onConfirm();

    default void onError(int code, String message) {
    }
}
