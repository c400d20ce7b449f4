/*
 * Signed request that sends the wanted subscribed flag and the user token to the subscription
 * change call.
 */
package com.heytap.usercenter.oversea.oneplus.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;

@Keep
public class OpSubscribeChange {


    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        /**
         * These fields are package-private, unlike the other beans, but Gson still serializes them
         * by reflection.
         */
        boolean subscribed;
        String userToken;

        public Request(boolean subscribed, String userToken) {
            this.subscribed = subscribed;
            this.userToken = userToken;
            sign(this);
        }
    }
}
