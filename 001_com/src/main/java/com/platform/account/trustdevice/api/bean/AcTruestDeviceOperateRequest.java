/*
 * The body of the operate POST: the sign-in request's id and the operateType chosen for it, both
 * fixed at construction.
 */
package com.platform.account.trustdevice.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcTruestDeviceOperateRequest {

    public final String requestId;
    public final String operateType;

    public AcTruestDeviceOperateRequest(String requestId, String operateType) {
        this.requestId = requestId;
        this.operateType = operateType;
    }
}
