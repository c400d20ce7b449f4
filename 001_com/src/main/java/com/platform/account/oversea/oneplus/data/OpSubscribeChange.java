/*
 * Request body for a subscription change; the subscribed flag and the user token are both assigned
 * before the base class signs the object in the constructor.
 */
package com.platform.account.oversea.oneplus.data;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class OpSubscribeChange {

    /**
     * boolean 是否订阅
     */
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        public boolean subscribed;

        public String userToken;

        public Request(boolean subscribed, String userToken) {
            this.subscribed = subscribed;
            this.userToken = userToken;
            sign(this);
        }
    }

}
