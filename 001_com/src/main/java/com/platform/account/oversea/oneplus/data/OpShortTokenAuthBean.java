/*
 * Request and response pair for a token call: the request holds only a user token and is signed
 * once it is set, and the response has no fields.
 */
package com.platform.account.oversea.oneplus.data;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class OpShortTokenAuthBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<OpShortTokenAuthBean.Request> {

        private String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            sign(this);
        }
    }

    @Keep
    public static class Response {
    }

}
