/*
 * Holds a signed request carrying only the user token, and a Response type for the server's answer
 * that declares no fields.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;

/**
 * Applies to remove the protection of the account.
 */
@Keep
public class RemoveProtectApplyBean {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            // Signed only after userToken is set.
            this.sign(this);
        }
    }

    @Keep
    public static class Response {
    }
}
