/*
 * Holds the signed request for fetching user info; its only field is the user token, which is set
 * before signing.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SettingGetUserInfoBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            super.sign(this);
        }
    }

}
