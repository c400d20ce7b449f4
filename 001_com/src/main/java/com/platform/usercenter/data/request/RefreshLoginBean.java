/*
 * Sends a signed ssoid and guid pair and reads back only an account name.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class RefreshLoginBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String ssoid;
        public String guid;
        public Request(String ssoid, String guid) {
            this.ssoid = ssoid;
            this.guid = guid;
            // Runs after both fields are assigned.
            super.sign(this);
        }
    }

    @Keep
    public static class Response {
        public String accountName;
    }
}
