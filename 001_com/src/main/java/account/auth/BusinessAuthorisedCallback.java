package account.auth;

/** Told whether the business authorisation was granted. */
public interface BusinessAuthorisedCallback {

    void onResult(boolean result);
}
