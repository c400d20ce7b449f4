package safe.verify;

/**
 * Outcome of a verification action: completion, or failure by local code or by the server's code
 * and message. Each step is optional.
 */
public interface ActionCallback {
    default void onComplete() {
    }

    default void onFail(int errorCode) {
    }

    default void onFail(String code, String message) {
    }
}
