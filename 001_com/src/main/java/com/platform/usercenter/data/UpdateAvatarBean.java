/*
 * Pairs a signed request, carrying the user token, the avatar value and its source, with a
 * Response type that declares no fields.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;

/**
 * Uploads a new avatar of the account.
 */
@Keep
public class UpdateAvatarBean {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String userToken;
        public String avatar;
        public String source;

        public Request(String userToken, String avatar, String source) {
            this.userToken = userToken;
            this.avatar = avatar;
            this.source = source;
            // Signed last, after all three fields are assigned.
            this.sign(this);
        }
    }

    @Keep
    public static class Response {
    }
}
