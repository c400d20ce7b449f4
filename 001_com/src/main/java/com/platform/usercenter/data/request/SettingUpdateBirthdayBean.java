/*
 * Wraps a signed request holding the user token and the new birthday. Both fields are final and
 * are set once in the constructor, before sign runs.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/** Changes the account's birthday. */
@Keep
public class SettingUpdateBirthdayBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private final String userToken;
        private final String birthday;

        public Request(String userToken, String birthday) {
            this.userToken = userToken;
            this.birthday = birthday;
            sign(this);
        }
    }
}
