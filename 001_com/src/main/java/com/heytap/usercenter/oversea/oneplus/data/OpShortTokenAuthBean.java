/*
 * Signed request that carries one user token for the short-token auth call. Its Response type is
 * empty, so the reply has no data fields.
 */
package com.heytap.usercenter.oversea.oneplus.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;

@Keep
public class OpShortTokenAuthBean {
    @Keep
    public static class Response {
    }


    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private String userToken;

        public Request(String token) {
            this.userToken = token;
            sign(this);
        }
    }
}
