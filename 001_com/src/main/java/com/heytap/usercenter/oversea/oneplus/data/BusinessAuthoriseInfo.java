/*
 * Holds the signed request body for the OpAuthApi authorise-info call, which carries only a user
 * token.
 */
package com.heytap.usercenter.oversea.oneplus.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;

@Keep
public class BusinessAuthoriseInfo {


    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String userToken;

        /**
         * sign(this) runs after userToken is assigned, so signing sees the token value.
         */
        public Request(String vipUserToken) {
            this.userToken = vipUserToken;
            sign(this);
        }
    }
}
