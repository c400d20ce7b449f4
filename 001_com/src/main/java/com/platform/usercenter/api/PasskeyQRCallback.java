/*
 * Passkey QR parsing outcome: success or one of three failure kinds.
 */
package com.platform.usercenter.api;

public interface PasskeyQRCallback {

    void onSuccess();

    void onServiceNotSupport();

    void onPasskeyNotFound(String msg);

    void onFailure(String msg);
}
