/*
 * Request and response for checking whether an email or phone account is registered. The request
 * sends the account, calling code, image captcha and business type, and it signs itself in its
 * constructor. The response says whether the account is registered, needs an upgrade or has no
 * password. It also gives the next process token and a message, and may carry captcha error data.
 * Gson maps the server field domainCountry onto region.
 */
package com.platform.usercenter.data.request;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.CaptchaErrorData;

@Keep
public class CheckRegisterBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private String account; //帐号：邮箱或手机号
        private String countryCallingCode;
        private String captchaCode; // 图片验证码
        private String businessType;

        public Request(String account, String countryCallingCode, String captchaCode, String businessType) {
            this.account = account;
            this.countryCallingCode = countryCallingCode;
            this.captchaCode = captchaCode;
            this.businessType = businessType;
            super.sign(this);
        }
    }

    @Keep
    public static class RegisterStatus {
        private boolean registered;//: bool 是否注册，true-已注册，false-未注册
        private boolean needUpgrade; // 是否需要升级账号
        private boolean noPassword; // 是否是无密码
        private String nextProcessToken; // 下一步的流程令牌
        /**
         * Null when the reply has no captcha object.
         */
        private CaptchaErrorData captcha;
        private String message;

        /**
         * Gson reads and writes this field under the name domainCountry: renaming region keeps
         * parsing working, but changing the annotation value does not.
         */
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

        public boolean isNeedUpgrade() {
            return needUpgrade;
        }

        public void setNeedUpgrade(boolean needUpgrade) {
            this.needUpgrade = needUpgrade;
        }

        /**
         * Primitive flags such as this default to false when the reply omits them.
         */
        public boolean isRegistered() {
            return registered;
        }

        public boolean isNoPassword() {
            return noPassword;
        }

        public String getNextProcessToken() {
            return nextProcessToken;
        }

        public CaptchaErrorData getCaptcha() {
            return captcha;
        }

        public void setCaptcha(CaptchaErrorData captcha) {
            this.captcha = captcha;
        }

        public String getMessage() {
            return message;
        }

    }
}
