/*
 * Holds the signed request that sends a user token and a sex value as a String, both assigned
 * before signing.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SettingUpdateSexBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private String userToken;
        private String sex;

        public Request(String userToken, String sex) {
            this.userToken = userToken;
            this.sex = sex;
            super.sign(this);
        }
    }

}
