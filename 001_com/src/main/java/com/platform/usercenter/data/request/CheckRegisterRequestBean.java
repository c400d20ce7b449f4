/*
 * Request and response for a registration check that returns the next step. The request gathers
 * email, mobile, calling code, captcha ticket, birthday and country, attaches the device context,
 * and signs itself in its constructor. The response gives a process token, the next step, the code
 * length, optional captcha error data and the region read from domainCountry.
 */
package com.platform.usercenter.data.request;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.data.CaptchaErrorData;

@Keep
public class CheckRegisterRequestBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        /**
         * NoSign keeps the device context out of the signature; it is taken from the application
         * context at construction.
         */
        @NoSign
        private DeviceContext context;
        private String email;
        private String mobile;
        private String countryCallingCode;
        private String country;

        /**
         * captchaTicket and birthday are declared below but are assigned here before sign runs, so
         * declaration order does not matter.
         */
        public Request(String email, String mobile, String countryCallingCode, String captchaTicket,
                       String birthday, String country) {
            this.context = DeviceContext.getInstance(BaseApp.mContext);
            this.email = email;
            this.mobile = mobile;
            this.countryCallingCode = countryCallingCode;
            this.captchaTicket = captchaTicket;
            this.birthday = birthday;
            this.country = country;
            super.sign(this);
        }

        private String captchaTicket;
        private String birthday;

        private String processToken;
    }

    @Keep
    public static class RegisterStatus {

        private String processToken; // 下一步的流程令牌
        private String nextStep; // 下一步流程
        private CaptchaErrorData captcha;
        /**
         * Zero when the reply omits it, which is Gson's default for an int.
         */
        private int codeLength;

        @SerializedName("domainCountry")
        private String region;

        /**
         * 地区
         */
        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getProcessToken() {
            return processToken;
        }

        public String getNextStep() {
            return nextStep;
        }

        public CaptchaErrorData getCaptcha() {
            return captcha;
        }

        public void setCaptcha(CaptchaErrorData captcha) {
            this.captcha = captcha;
        }

        public int getCodeLength() {
            return codeLength;
        }
    }
}
