/*
 * Signed identity-authentication request made of an auth type string and a request parameter
 * string; both are set before sign reads the object.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class IdAuthReq extends BaseBizkRequestBean<IdAuthReq> {
    private String idAuthType;
    private String requestParam;

    public IdAuthReq(String idAuthType, String requestParam) {
        this.idAuthType = idAuthType;
        this.requestParam = requestParam;
        super.sign(this);
    }
}
