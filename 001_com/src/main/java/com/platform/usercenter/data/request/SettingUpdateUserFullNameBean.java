/*
 * Pairs a signed request that changes the account's full name with ModifyFullNameResult, which
 * carries the realName sent back in the answer.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;

/**
 * Changes the full name of the account.
 */
@Keep
public class SettingUpdateUserFullNameBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        @NoSign
        private transient String userName;

        private String userToken;

        public String firstName;

        public String lastName;

        public Request(String userName, String userToken, String firstName, String lastName) {
            this.userName = userName;
            this.userToken = userToken;
            this.firstName = firstName;
            this.lastName = lastName;
            // Signed after all four fields are assigned.
            super.sign(this);
        }
    }

    @Keep
    public static class ModifyFullNameResult {

        private String realName;

        public String getRealName() {
            return realName;
        }
    }
}
