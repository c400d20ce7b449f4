/*
 * Callback that receives leveled messages and a final completion signal.
 */
package app.upgrade2;

public interface StatusCallback {
    void onMessage(String level, String value);

    void onComplete();
}
