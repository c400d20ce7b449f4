package com.platform.account.passkey.api.beans;

import androidx.annotation.Keep;

import com.google.gson.j_2;

/**
 * Kept so the field name survives shrinking and still matches the JSON key.
 */
@Keep
public class AcPasskeyResponse {

    public j_2 webAuthnRequest;
}
