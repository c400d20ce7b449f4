/*
 * Checks whether a mobile number is registered. Request carries the mobile, country calling code,
 * a captcha code, a fixed captchaSource of app and the stored process token, and is signed in its
 * constructor. Response reports whether the number is registered or needs an upgrade, and gives a
 * process token, a region and a captcha block reached through getCaptcha. Two int codes name
 * captcha failures.
 */
package com.platform.usercenter.third.bean;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

@Keep
public class CheckRegisterBean {

    @Keep
    public static class ErrorData {

        public String captchaHTML;
    }

    @Keep
    public static class Response  {


        @SerializedName("domainCountry")
        public String region;
        private ErrorData captcha;
        public String processToken;
        public boolean registered;
        public boolean needUpgrade;
        public String upgradeVerifyUrl;
        public ErrorData getCaptcha() {
            return captcha;
        }

        public void setCaptcha(ErrorData captcha) {
            this.captcha = captcha;
        }
    }


    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String captchaCode;
        public String mobile;
        public String countryCallingCode;
        public String captchaSource = "app";
        public String processToken;

        public Request(String mobile, String countryCallingCode, String captchaCode) {
            // The token comes from the value stored under processToken, not from a parameter; sign
            // is called last so every field is already set.
            this.processToken = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");
            this.captchaCode = captchaCode;
            this.mobile = mobile;
            this.countryCallingCode = countryCallingCode;
            sign(this);
        }


    }


    /**
     * Has the same value, 1113001, as ERROR_CODE_CHECK_FAIL in CheckValidateCodeAndUserstatusBean.
     */
    public static int ERROR_IMAGE_CHECK_ERROR = 1113001;

    /**
     * 图片验证码请求错误
     */
    public static int ERROR_REQUEST_IMAGE_CAPTURE = 1113002;


}
