/*
 * Describes a one-key login call. Request has two constructors, one with a password and one
 * without. Both store the process token and the validation ticket and token, take the
 * DeviceContext from BaseApp.mContext and sign the object as their last step. OnekeyLoginErrorData
 * returns captcha markup, a redirect type and URL and a process token, and only the token has a
 * setter.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;

public class OneKeyLoginBean {

    @Keep
    public static class Request extends BaseBizkPackageRequest<Request> {
        public String password;
        public String validateTicketNo;
        public String validateProcessToken;
        @NoSign
        public DeviceContext context;
        public String processToken;

        public Request(String password, String processToken, String validateTicketNo, String validateProcessToken) {
            this.password = password;
            this.validateTicketNo = validateTicketNo;
            this.validateProcessToken = validateProcessToken;
            context = DeviceContext.getInstance(BaseApp.mContext);
            this.processToken = processToken;
            // Called after every field is set, so the signed object holds all four arguments and
            // the context.
            sign(this);
        }

        /**
         * The password field is never assigned here and keeps its default null, so this form signs
         * a request with no password value.
         */
        public Request(String processToken, String validateTicketNo, String validateProcessToken) {
            this.validateTicketNo = validateTicketNo;
            this.validateProcessToken = validateProcessToken;
            context = DeviceContext.getInstance(BaseApp.mContext);
            this.processToken = processToken;
            // Also last here, after the three tokens and the context are stored.
            sign(this);
        }
    }


    @Keep
    public static class OnekeyLoginErrorData {
        private String captchaHtml;
        private String processToken;
        private String redirectType;
        private String redirectUrl;

        public String getCaptchaHtml() {
            return captchaHtml;
        }

        public String getProcessToken() {
            return processToken;
        }

        public String getRedirectType() {
            return redirectType;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }
    }

}
