/*
 * Request and response bodies for logout after a system check. The request carries the ticket,
 * check type, tokens, app id and business id and is signed by BaseBizkRequestBean. The response
 * returns a sign that the caller compares case-insensitively against its own string.
 */
package com.platform.usercenter.data;

import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;

/**
 * @package：com.platform.usercenter.data
 */
@Keep
public class LogoutAfterSystemVerifyBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String ticketNo;
        public int checkType;
        public String userToken;
        public String appId;
        public String businessId;
        public String secondaryToken;

        public Request(String userToken, String appId, String businessId, String ticketNo, int checkType, String secondaryToken) {
            this.ticketNo = ticketNo;
            this.checkType = checkType;
            this.userToken = userToken;
            this.appId = appId;
            this.businessId = businessId;
            this.secondaryToken = secondaryToken;
            // sign runs last so every field is set before the base class reads the object.
            super.sign(this);
        }
    }

    @Keep
    public static class Response {
        public String sign;

        public boolean checkResultValidate(String signString) {
            return !TextUtils.isEmpty(this.sign) && this.sign.equalsIgnoreCase(signString);
        }
    }

    @Keep
    public static class ErrorData {

    }
}
