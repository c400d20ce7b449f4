/*
 * Deprecated base for signed requests: it holds a sign marked for signing and a timestamp taken
 * when the object is created.
 */
package com.platform.usercenter.support.net;

import com.platform.usercenter.annotation.SignField;

@Deprecated
public abstract class CommonRequest {

    @SignField
    private String              sign;
    private long                timestamp = System.currentTimeMillis();

    public CommonRequest() {
        super();
    }

    public String getSign() {
        return sign;
    }


    public void setSign(String sign) {
        this.sign = sign;
    }

}
