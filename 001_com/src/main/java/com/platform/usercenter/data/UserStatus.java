/*
 * Request and response for querying an account's status. The request carries the user token and
 * signs itself on construction, and the response returns creation time, status and masked contact
 * details.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;

@Keep
public class UserStatus {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            sign(this);
        }
    }

    @Keep
    public static class Response {
        public long createTime;
        public String status;
        public String avatarUrl;
        public String maskedMobile;
        public String maskedEmail;
        public String userName;
        public String accountName;
        public String userId;
        public String country;
    }
}
