/*
 * Request for the default login-or-register step. It carries client type, screen type, country,
 * process token and whether the account is newly registered. All fields are final. The constructor
 * also fetches the device context from BaseApp.mContext and calls sign only after every field,
 * context included, is assigned.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.basic.annotation.NoSign;

/**
 * Description: 默认的登录或者注册
 */
public class NormalRegisterAndLogin {

    public static class Request extends BasePackageRequest<Request> {
        private final String clientType;
        private final String screenType;
        private final String country;
        private final String processToken;
        private final boolean newRegistered;

        @NoSign
        private final DeviceContext context;

        public Request(String clientType, String screenType, String country, String processToken, boolean newRegistered) {
            this.clientType = clientType;
            this.screenType = screenType;
            this.country = country;
            this.processToken = processToken;
            this.newRegistered = newRegistered;
            context = DeviceContext.getInstance(BaseApp.mContext);

            super.sign(this);
        }
    }
}
