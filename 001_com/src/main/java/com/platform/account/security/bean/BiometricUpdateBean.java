/*
 * Pairs a signed biometric update request, carrying switch and operate types, an IV, an encrypted
 * license and key, and the prior step's process token, with an empty response.
 */
package com.platform.account.security.bean;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class BiometricUpdateBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String userToken;
        public String switchType;
        public String operateType;
        // 加密向量
        public String iv;
        // 生物技术密钥
        public String encryptLicense;
        public String encryptKey;
        // 上一个链路的processToken
        public String processToken;

        /**
         * Fields are set in a different order from the parameters, but all seven are set before
         * sign runs.
         */
        public Request(String userToken, String switchType, String operateType, String iv, String encryptLicense, String encryptKey, String processToken) {
            this.switchType = switchType;
            this.operateType = operateType;
            this.iv = iv;
            this.userToken = userToken;
            this.encryptLicense = encryptLicense;
            this.encryptKey = encryptKey;
            this.processToken = processToken;
            super.sign(this);
        }
    }

    @Keep
    public static class Response {

    }
}
