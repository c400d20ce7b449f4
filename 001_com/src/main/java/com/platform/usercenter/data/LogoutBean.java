/*
 * Request and empty response for logging out with a user token, password and secondary token. The
 * constructor assigns all three fields and then calls the base class sign on the finished object.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;

/**
 * @package：com.platform.usercenter.data
 */
@Keep
public class LogoutBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String userToken;
        public String password;
        public String secondaryToken;

        public Request(String userToken, String password, String secondaryToken) {
            this.userToken = userToken;
            this.password = password;
            this.secondaryToken = secondaryToken;
            super.sign(this);
        }
    }

    @Keep
    public static class Response {

    }

}
