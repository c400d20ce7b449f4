/*
 * Request body for the token check. The constructor fills userToken, a fixed appKey and the
 * current time, then signs the object.
 */
package com.platform.usercenter.account.push.mvvm.entity;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.RandomFactory;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

@Keep
public class CheckTokenValidParam {
    private static final String USER_CENTER = "usercenter";
    /**
     * A new random nonce for each instance. The field initializer runs before the constructor
     * body, so the nonce is already set when signing happens.
     */
    public long nonce = RandomFactory.generateRandom().nextLong();
    public String userToken;
    public String appKey;
    public long timestamp ;
    @NoSign
    private String sign;

    public CheckTokenValidParam(String userToken) {
        this.userToken = userToken;
        this.appKey = getData();
        this.timestamp = System.currentTimeMillis();
        // Signing must come last, because signWithAnnotation receives the whole object and every
        // signed field has to be set by then. sign itself is marked @NoSign, and its value is the
        // MD5 hex digest of the helper's output.
        this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
    }

    private String getData() {
        return USER_CENTER;
    }

    @Override
    public String toString() {
        return "Request{" +
                "nonce=" + nonce +
                ", appKey='" + appKey + '\'' +
                ", userToken='" + userToken + '\'' +
                ", timestamp=" + timestamp +
                ", sign='" + sign + '\'' +
                '}';
    }
}
