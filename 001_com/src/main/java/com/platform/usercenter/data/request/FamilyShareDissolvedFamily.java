/*
 * Signed request for dissolving a family, carrying only the user token, which is set before
 * signing.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class FamilyShareDissolvedFamily {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        // 用户凭证
        private String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            super.sign(this);
        }
    }
}
