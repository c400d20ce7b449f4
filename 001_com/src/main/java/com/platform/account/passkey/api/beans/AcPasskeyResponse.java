/*
 * Holds a WebAuthn request as a Gson JSON object, and @Keep stops shrinking from removing it.
 */
package com.platform.account.passkey.api.beans;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

@Keep
public class AcPasskeyResponse {

    public JsonObject webAuthnRequest;
}
