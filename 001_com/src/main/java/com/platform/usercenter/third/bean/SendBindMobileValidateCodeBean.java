/*
 * Requests a code for a mobile number being bound. Request combines the mobile, country calling
 * code and captcha type with the stored process token and signs itself. Response reports the code
 * length, a send result code and message, and errorData, which the existing note describes as
 * Base64 captcha image data.
 */
package com.platform.usercenter.third.bean;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

@Keep
public class SendBindMobileValidateCodeBean {

    @Keep
    public static class Response{

        public String errorData; //验证码图片Base64信息
        public int length;
        /**
         * Has only a getter, so its value comes from deserialization and not from callers; a
         * missing key leaves it 0.
         */
        private int sendReduceCode; //验证码处理信息
        private String sendReduceMsg;

        public String getSendReduceMsg() {
            return sendReduceMsg;
        }

        public void setSendReduceMsg(String sendReduceMsg) {
            this.sendReduceMsg = sendReduceMsg;
        }

        /**
         * 当前处理结果
         * */
        public int getSendReduceCode() {
            return sendReduceCode;
        }
        /**
         * 验证码长度
         * */
        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }
        /**
         * 获取验证码图片Base64信息
         * */
        public String getErrorData() {
            return errorData;
        }

        public void setErrorData(String errorData) {
            this.errorData = errorData;
        }
    }

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String processToken;
        public String mobile;
        public String countryCallingCode;
        public String captchaType;

        public Request(String mobile, String countryCallingCode, String captchaType) {
            // Taken from the value stored under processToken, so the request carries a token only
            // if one was stored earlier in the flow.
            this.processToken = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");
            this.mobile = mobile;
            this.countryCallingCode = countryCallingCode;
            this.captchaType = captchaType;
            sign(this);
        }
    }
}
