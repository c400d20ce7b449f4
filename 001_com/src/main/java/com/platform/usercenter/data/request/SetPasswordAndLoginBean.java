/*
 * Wraps the request that sends a process token, a new password and environment info; unlike the
 * BaseBizkRequestBean requests, its constructor makes no sign call.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SetPasswordAndLoginBean {

    @Keep
    public static class Request extends BaseBizkPackageRequest<Request> {
        private String processToken;
        private String password;
        private String envInfo;

        public Request(String processToken, String password, String envInfo) {
            this.processToken = processToken;
            this.password = password;
            this.envInfo = envInfo;
        }

    }
}
