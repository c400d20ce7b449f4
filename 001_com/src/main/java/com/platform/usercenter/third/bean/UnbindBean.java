/*
 * Unbinds a third-party account. Request holds the user token and the third-party type and signs
 * itself once both are set, and Response has no fields.
 */
package com.platform.usercenter.third.bean;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;

@Keep
public class UnbindBean {

    @Keep
    public static class Response{ }

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private final String userToken;
        private final String thirdPartyType;

        public Request(String userToken, String thirdPartyType) {
            this.userToken = userToken;
            this.thirdPartyType = thirdPartyType;
            sign(this);
        }
    }
}
