/*
 * Signed request that sends switch and operate types, an IV, an encrypted license and key, and the
 * user and process tokens; the response type has no fields.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class BiometricUpdateBean {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        String switchType;
        String operateType;
        String iv;
        String userToken;
        String encryptLicense;
        String encryptKey;
        String processToken;

        /**
         * The parameter order differs from the field order: userToken comes first, so callers must
         * pass it ahead of switchType.
         */
        public Request(String userToken, String switchType, String operateType, String iv, String encryptLicense,
                       String encryptKey, String processToken) {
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
