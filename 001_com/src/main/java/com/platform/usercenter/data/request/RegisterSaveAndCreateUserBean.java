/*
 * Holds the fields of a save-and-create-user step: process token, country, birthday, password, a
 * newly-registered flag, a subscription choice and environment info. One constructor sets all of
 * them and does nothing else.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class RegisterSaveAndCreateUserBean {

    @Keep
    public static class Request extends BaseBizkPackageRequest<Request> {

        private String processToken;
        private String country;
        private String birthday;
        private String userPd;
        private boolean newRegistered;
        /**
         * A boxed Boolean, unlike newRegistered, so it can be null as well as true or false.
         */
        private Boolean subscribed;
        private String envInfo; // 环境信息 encEnvInfo

        public Request(String processToken, String country, String birthday, String userPd, boolean newRegistered, Boolean subscribed,String envInfo) {
            this.processToken = processToken;
            this.country = country;
            this.birthday = birthday;
            this.userPd = userPd;
            this.newRegistered = newRegistered;
            this.subscribed = subscribed;
            this.envInfo = envInfo;
        }
    }
}
