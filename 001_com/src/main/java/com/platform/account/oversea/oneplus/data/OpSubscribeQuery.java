/*
 * Pairs the request and answer of a query on marketing subscription: Request signs itself when
 * built, and Response exposes a single flag read through its getter.
 */
package com.platform.account.oversea.oneplus.data;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

/**
 * Asks whether the account has subscribed to the marketing messages.
 */
@Keep
public class OpSubscribeQuery {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        public String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            // sign runs only after userToken is assigned; called earlier, it would see a request
            // whose token is still null.
            sign(this);
        }
    }

    @Keep
    public static class Response {

        /**
         * Stays false until filled from outside, since the class has no setter.
         */
        private boolean subscribed;

        public boolean getSubscribed() {
            return subscribed;
        }
    }
}
