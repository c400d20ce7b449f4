/*
 * Request body for inviting someone to the family, carrying a phone number with its country
 * calling code and an email address; the constructor takes all three contact fields plus the
 * token.
 */
package com.platform.account.family.data.request;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class FamilyShareSendInvite {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private String userToken;

        /**
         * 手机号国家码
         */
        private String countryCallingCode;

        /**
         * 发送 手机号
         */
        private String mobile;

        /**
         * 发送 email
         */
        private String email;

        public Request(String userToken, String countryCallingCode, String mobile, String email) {
            this.userToken = userToken;
            this.countryCallingCode = countryCallingCode;
            this.mobile = mobile;
            this.email = email;

            // Signing comes last so it sees every contact field, including any passed as null.
            super.sign(this);
        }
    }
}
