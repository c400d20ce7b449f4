/*
 * Holds the WebAuthn request as a raw Gson JsonObject rather than typed fields.
 */
package com.platform.usercenter.data;

import com.google.gson.JsonObject;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class PasskeyResult {
    public JsonObject webAuthnRequest;

}
