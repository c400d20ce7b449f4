/*
 * Request for registering and logging in with a password and birthday, built from client, screen,
 * country, process token and environment values. The two constructors differ only in whether
 * subscribed is given. Each one looks up the device context from the application context at
 * construction.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;

/**
 * Description : 携带密码和生日的注册并登录请求
 */
@Keep
public class NormalBirthdayRegisterAndLogin {

    @Keep
    public static class Request extends BaseBizkPackageRequest<Request> {
        private String userPd;
        private String birthday;
        private final String clientType;
        private final String screenType;
        private final String country;
        private final String processToken;
        private final boolean newRegistered;
        private String envInfo;
        /**
         * This field is boxed, so the first constructor leaves it null, which is distinct from an
         * explicit false.
         */
        Boolean subscribed;

        /**
         * Taken from BaseApp.mContext in each constructor rather than passed in by callers, and
         * marked NoSign.
         */
        @NoSign
        private final DeviceContext context;

        public Request(String clientType, String screenType, String country,
                       String processToken, boolean newRegistered, String userPd, String birthday, String envInfo) {
            this.userPd = userPd;
            this.birthday = birthday;
            this.clientType = clientType;
            this.screenType = screenType;
            this.country = country;
            this.processToken = processToken;
            this.newRegistered = newRegistered;
            this.envInfo = envInfo;
            context = DeviceContext.getInstance(BaseApp.mContext);
        }

        /**
         * Same as the first constructor plus subscribed; note that the argument order puts
         * subscribed before envInfo.
         */
        public Request(String clientType, String screenType, String country,
                       String processToken, boolean newRegistered, String userPd, String birthday, Boolean subscribed, String envInfo) {
            this.userPd = userPd;
            this.birthday = birthday;
            this.clientType = clientType;
            this.screenType = screenType;
            this.country = country;
            this.processToken = processToken;
            this.newRegistered = newRegistered;
            this.subscribed = subscribed;
            this.envInfo = envInfo;
            context = DeviceContext.getInstance(BaseApp.mContext);
        }
    }
}
