/*
 * Holds the request for one-key register-and-login. Either constructor sets the five identity
 * fields and takes the DeviceContext for BaseApp.mContext. The longer constructor also fills the
 * password, birthday and environment info, which the shorter one leaves null. Both constructors
 * only assign fields.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;

@Keep
public class OneKeyRegisterAndLogin {

    @Keep
    public static class Request extends BaseBizkPackageRequest<Request> {
        private final String clientType;
        private final String screenType;
        private final String country;
        private final String processToken;
        private final String thirdPartyProcessToken;
        @NoSign
        private final DeviceContext context;
        /**
         * Not final, unlike the fields above: Java requires a final field to be set in every
         * constructor, and the short constructor leaves this one unset.
         */
        private String userPd; // 密码
        private String birthday; // 生日
        private String envInfo; // 环境信息

        /**
         * Short form: userPd, birthday and envInfo stay null.
         */
        public Request(String clientType, String screenType, String country, String processToken,
                       String thirdPartyProcessToken) {
            this.clientType = clientType;
            this.screenType = screenType;
            this.country = country;
            this.processToken = processToken;
            this.thirdPartyProcessToken = thirdPartyProcessToken;
            context = DeviceContext.getInstance(BaseApp.mContext);
        }

        /**
         * Long form: fills all eight fields before the context is fetched.
         */
        public Request(String clientType, String screenType, String country, String processToken,
                       String thirdPartyProcessToken, String userPd, String birthday, String envInfo) {
            this.clientType = clientType;
            this.screenType = screenType;
            this.country = country;
            this.processToken = processToken;
            this.thirdPartyProcessToken = thirdPartyProcessToken;
            this.userPd = userPd;
            this.birthday = birthday;
            this.envInfo = envInfo;
            context = DeviceContext.getInstance(BaseApp.mContext);
        }
    }
}
