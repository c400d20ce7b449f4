/*
 * Read-only response exposing a passkey's keyId and rpId; with no setters, both stay null until
 * filled.
 */
package com.platform.account.passkey.api.beans;

import androidx.annotation.Keep;

@Keep
public class AcPasskeyInfoResponse {

    private String keyId;
    private String rpId;

    public String getKeyId() {
        return keyId;
    }

    public String getRpId() {
        return rpId;
    }
}
