/*
 * Request body with no fields of its own. Its constructor hands the new object to the inherited
 * sign step, and toString prints the inherited bizk, timestamp and sign values.
 */
package com.platform.account.net.netrequest.bean;

import androidx.annotation.Keep;

import account.sign.BaseRequest;

@Keep
public class DynamicHostRequest extends BaseRequest<DynamicHostRequest> {

    public DynamicHostRequest() {
        super.sign(this);
    }

    @Override
    public String toString() {
        return "DynamicHostRequest{"
                + "bizk='" + getBizk() + '\''
                + ", timestamp=" + getTimestamp()
                + ", sign='" + getSign() + '\''
                + '}';
    }
}
