/*
 * Carries the bind-mobile-and-login exchange: Request holds a confirmation flag, environment info,
 * a process token and a ticket passed in by the caller, Response extends LoginResult with an
 * ErrorData block of account details, and ERROR_ACCOUNT_BOUND holds a server code.
 */
package com.platform.usercenter.third.bean;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.request.BaseBizkPackageRequest;

@Keep
public class BindMobileAndLoginBean {

    @Keep
    public static class ErrorData {
        public String userId;
        public String avatarUrl;
        public String userName;
        public String createTime;
        public String accountName;
        public String validateSystemProcessToken;
    }

    @Keep
    public static class Response extends LoginResult{
        public ErrorData errorData;
    }

    @Keep
    public static class Request extends BaseBizkPackageRequest<Request> {

        public String envInfo;
        private final String processToken;
        private final String ticketNo;
        private final boolean bindConfirm;

        /**
         * The ticket parameter is stored under the name ticketNo.
         */
        public Request(boolean bindConfirm, String envInfo, String processToken, String ticket) {
            this.processToken = processToken;
            this.ticketNo = ticket;
            this.bindConfirm = bindConfirm;
            this.envInfo = envInfo;
        }
    }

    /**
     * Kept as a string, not an int like the codes in the other beans, so comparisons must use the
     * string form of the code.
     */
    public static String ERROR_ACCOUNT_BOUND="1112009";

}
