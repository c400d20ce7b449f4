/*
 * The body of the get-code POST, which carries only the id of the sign-in request.
 */
package com.platform.account.trustdevice.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcGetTrustDeviceCodeRequest {

    public final String requestId;

    public AcGetTrustDeviceCodeRequest(String requestId) {
        this.requestId = requestId;
    }
}
