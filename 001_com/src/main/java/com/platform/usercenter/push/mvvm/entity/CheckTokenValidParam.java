/*
 * Body for the token-validity request. The constructor fills a random nonce, the given user token,
 * a fixed app key and the current time, then derives sign from the object itself; toString prints
 * every field, token and sign included.
 */
package com.platform.usercenter.push.mvvm.entity;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.RandomFactory;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

@Keep
public class CheckTokenValidParam {
    public long nonce;
    public String appKey;
    public String userToken;
    public long timestamp;

    @NoSign
    private String sign;

    public CheckTokenValidParam(String token) {
        this.nonce = RandomFactory.generateRandom().nextLong();
        this.userToken = token;
        this.appKey = "usercenter";// 需要写死
        this.timestamp = System.currentTimeMillis();
        // Signing reads this object, so it must run after every other field is assigned; changing
        // a field later would leave sign out of step.
        String signStr = UCSignHelper.signWithAnnotation(this);
        this.sign = MD5Util.md5Hex(signStr);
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
