package com.platform.account.sign.invalid;

import androidx.annotation.Keep;

/**
 * The business page (e.g. the unfreeze page) that a signed-out account is sent to.
 */
@Keep
public class GetFreezeUrlBean {

    @Keep
    public static class Request {
        public String businessType;

        public Request(String businessType) {
            this.businessType = businessType;
        }
    }

    @Keep
    public static class Response {
        public String requestUrl;
    }
}
