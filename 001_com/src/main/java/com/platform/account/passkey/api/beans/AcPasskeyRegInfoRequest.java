/*
 * Immutable request for passkey registration info, carrying the challenge, origin and keyParam as
 * public final fields set once by the constructor.
 */
package com.platform.account.passkey.api.beans;

import androidx.annotation.Keep;

@Keep
public class AcPasskeyRegInfoRequest {

    public final String challenge;
    public final String origin;
    public final String keyParam;

    public AcPasskeyRegInfoRequest(String challenge, String origin, String keyParam) {
        this.challenge = challenge;
        this.origin = origin;
        this.keyParam = keyParam;
    }
}
