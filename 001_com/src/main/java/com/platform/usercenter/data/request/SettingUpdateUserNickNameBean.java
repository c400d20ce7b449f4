/*
 * Holds the signed nickname-change request and the result carrying the returned account name.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;

@Keep
public class SettingUpdateUserNickNameBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        public String userName;

        /**
         * Being transient keeps the old name out of Java serialization and, under Gson defaults,
         * out of JSON, so only code inside this object can read it.
         */
        @NoSign
        private transient String oldUserName;

        private String userToken;

        /**
         * The old name comes first, before the new name, and only the new name is public.
         */
        public Request(String oldUserName, String userName, String userToken) {
            this.userName = userName;
            this.oldUserName = oldUserName;
            this.userToken = userToken;
            super.sign(this);
        }
    }

    @Keep
    public static class PersonalModifyUserNameResult {

        private String accountName;

        public String getAccountName() {
            return accountName;
        }
    }

}
