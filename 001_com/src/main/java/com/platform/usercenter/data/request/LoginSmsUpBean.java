/*
 * Pairs a request carrying a process token, ticket number and environment info with the result of
 * that step. The result carries error data, a process token and a next-step string for continuing
 * the flow, and a UserInfo. Nothing here enforces which of these are present.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.UserInfo;

/**
 * <p>获取ssoid</p>
 */
@Keep
public class LoginSmsUpBean {

    @Keep
    public static class Request extends BaseBizkPackageRequest<Request> {
        /**
         * Token and ticket are fixed at construction and read through getters, while envInfo stays
         * public and can be replaced later.
         */
        private final String processToken;
        private final String ticketNo;
        public String envInfo;

        public String getProcessToken() {
            return processToken;
        }

        public String getTicketNo() {
            return ticketNo;
        }

        public Request(String processToken, String ticketNo, String envInfo) {
            this.processToken = processToken;
            this.ticketNo = ticketNo;
            this.envInfo = envInfo;
        }
    }

    @Keep
    public static class Result {
        private SecondRedirectUrlErrorData errorData;

        public SecondRedirectUrlErrorData getErrorData() {
            return errorData;
        }

        public String getProcessToken() {
            return processToken;
        }

        private String processToken;

        public String getNextStep() {
            return nextStep;
        }

        private String nextStep;

        public UserInfo getLoginSuccessResp() {
            return loginSuccessResp;
        }

        private UserInfo loginSuccessResp;

        public void setErrorData(SecondRedirectUrlErrorData errorData) {
            this.errorData = errorData;
        }

        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }

        public void setNextStep(String nextStep) {
            this.nextStep = nextStep;
        }

        public void setLoginSuccessResp(UserInfo loginSuccessResp) {
            this.loginSuccessResp = loginSuccessResp;
        }
    }
}
