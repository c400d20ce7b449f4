/*
 * Shapes for an auth exchange: the request holds a user token, a country code and a login flag
 * that starts true, and it is signed once both strings are set; the response exposes one token.
 */
package com.platform.account.oversea.oneplus.data;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class OpHeyTapAuthBean {

    /**
     * boolean 是否登录
     */
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private String userToken;

        private String countryCode;


        private boolean login = true;

        public Request(String userToken, String countryCode) {
            this.userToken = userToken;
            this.countryCode = countryCode;
            sign(this);
        }

    }

    @Keep
    public static class Response {
        private String token;

        public String getToken() {
            return token;
        }
    }

}
