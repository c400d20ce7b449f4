/*
 * Groups the request and the response types for the third-party upgrade login. The request is
 * signed with a ticket number and environment info, and the response reuses LoginResult as it is.
 */
package com.platform.usercenter.third.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.request.BaseBizkRequestBean;

@Keep
public class ThirdUpgradeLoginBean {

    @Keep
    public class Response extends LoginResult {
    }

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private String ticketNo;
        public String envInfo;

        /**
         * 第三方升级登录
         */
        public Request(String ticketNo, String envInfo) {
            this.ticketNo = ticketNo;
            this.envInfo = envInfo;
            // sign runs after ticketNo and envInfo are set, so it sees both values.
            super.sign(this);
        }

    }
}
