package app.callback;

/**
 * Told when a scanned passkey QR code cannot be parsed.
 */
public interface QrParseCallback {
    void onFailure(String msg);
}
