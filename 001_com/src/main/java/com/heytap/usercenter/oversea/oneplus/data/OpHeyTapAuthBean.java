/*
 * Request and response types for the opHeyTapAuth call. The request sends a refresh token and a
 * country code, and the response exposes the returned token.
 */
package com.heytap.usercenter.oversea.oneplus.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;

@Keep
public class OpHeyTapAuthBean {
    @Keep
    public static class Response {
        private String token;

        public String getToken() {
            return token;
        }
    }


    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        /**
         * login is always sent as true, because no constructor or setter changes it.
         */
        private boolean login = true;
        private String userToken;
        private String countryCode;

        public Request(String refreshToken, String countryCode) {
            this.userToken = refreshToken;
            this.countryCode = countryCode;
            sign(this);
        }
    }
}
