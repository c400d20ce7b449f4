/*
 * Immutable request carrying a passkey authentication's challenge and origin, both fixed when the
 * object is built.
 */
package com.platform.account.passkey.api.beans;

import androidx.annotation.Keep;

@Keep
public class AcPasskeyAuthRequest {

    public final String challenge;
    public final String origin;

    public AcPasskeyAuthRequest(String challenge, String origin) {
        this.challenge = challenge;
        this.origin = origin;
    }
}
