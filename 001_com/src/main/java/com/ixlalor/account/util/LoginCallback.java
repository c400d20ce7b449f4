package com.ixlalor.account.util;

/**
 * The login screen's side of the account check and of the phone permission request.
 */
public interface LoginCallback {

    /** Result code of the account check, with the server's message. */
    void onResponse(int resultCode, String message);

    void onPermissionGranted(int requestCode);

    void onPermissionDenied(int requestCode);
}
