package passkey.callback;

/**
 * Receiver of a passkey query: handed to the query task, which reads the QR details of the
 * PasskeyHelper.QrQueryCallback that implements it.
 */
public interface PasskeyQueryCallback {
}
