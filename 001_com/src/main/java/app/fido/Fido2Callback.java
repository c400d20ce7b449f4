package app.fido;

/** Outcome of one FIDO2 registration or authentication run. */
public interface Fido2Callback {

    void onSuccess(Object result);

    void onError(int errorCode, String message);
}
