/*
 * Holds a signed request sending the user token and an int privacy authorization status, the same
 * shape as SettingUpdatePrivacyAuthorizationStatusBean.Request.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class UpdatePrivacyAuthorizationStatusBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private String userToken;
        private int privacyAuthorizationStatus;

        public Request(String userToken, int privacyAuthorizationStatus) {
            this.userToken = userToken;
            this.privacyAuthorizationStatus = privacyAuthorizationStatus;
            super.sign(this);
        }
    }

}
