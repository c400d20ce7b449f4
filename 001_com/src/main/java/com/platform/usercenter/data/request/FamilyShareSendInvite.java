/*
 * Builds the signed request that sends a family invitation to a contact given by calling code,
 * mobile number and email. The constructor stores all four values as received, nulls included, and
 * calls sign last.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * 发送邀请
 */
@Keep
public class FamilyShareSendInvite {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private String userToken;

        private String countryCallingCode;
        private String mobile;
        private String email;
        public Request(String userToken, String countryCallingCode, String mobile, String email) {
            this.userToken = userToken;
            this.countryCallingCode = countryCallingCode;
            this.mobile = mobile;
            this.email = email;
            super.sign(this);
        }
    }

}
