/*
 * An immutable request body that carries only the businessId of the verification to route.
 */
package com.platform.account.verify.compatible.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcVerifyRouteRequest {

    public final String businessId;

    public AcVerifyRouteRequest(String businessId) {
        this.businessId = businessId;
    }
}
