/*
 * Carries a register-and-login request made of a process token, birthday, country and password,
 * and a one-field ErrorData for the reply.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;

@Keep
public class OnekeyRegisterAndLoginBean {

    @Keep
    public static class Request extends BaseBizkPackageRequest<Request> {
        public String password;
        public String birthday;
        public String country;
        @NoSign
        public DeviceContext context = DeviceContext.getInstance(BaseApp.mContext);
        public String processToken;

        public Request(String processToken, String birthday, String country, String password) {
            this.processToken = processToken;
            this.birthday = birthday;
            this.country = country;
            this.password = password;
            // The last step, after all four arguments are stored.
            sign(this);
        }
    }

    @Keep
    public static class ErrorData {

        private String string;

        /**
         * The only accessor of ErrorData; there is no setter.
         */
        public String getString() {
            return string;
        }
    }
}
