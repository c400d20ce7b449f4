/*
 * Request bean that signs itself in its constructor through BaseRequest.sign, so every instance
 * carries its bizk, timestamp and sign values from creation, and toString prints just those three.
 */
package com.oplus.modularkit.request.netrequest.bean;

import androidx.annotation.Keep;

import account.sign.BaseRequest;

/**
 * Dynamic host request bean, signed when it is created
 */
@Keep
public class DynamicHostRequest extends BaseRequest<DynamicHostRequest> {

    public DynamicHostRequest() {
        super.sign(this);
    }

    @Override
    public String toString() {
        return "DynamicHostRequest{" +
                "bizk='" + getBizk() + '\'' +
                ", timestamp=" + getTimestamp() +
                ", sign='" + getSign() + '\'' +
                '}';
    }
}
