package app.callback;

/**
 * Told when a passkey sign-in fails.
 */
public interface PasskeyCallback {
    void onLoginFailed(String error);
}
