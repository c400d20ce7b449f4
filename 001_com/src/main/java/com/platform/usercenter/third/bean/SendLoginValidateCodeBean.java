/*
 * Requests a login code. Request holds a captcha type plus the stored process token and signs
 * itself. Response reports the code length and a send result code and message.
 */
package com.platform.usercenter.third.bean;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

@Keep
public class SendLoginValidateCodeBean {

    @Keep
    public static class Response{
        public int length;
        /**
         * Has no setter, so only Gson's reflective fill gives it a value; it stays 0 when the key
         * is missing.
         */
        private int sendReduceCode;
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
    }

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String captchaType;
        public String processToken;

        public Request(String captchaType) {
            this.captchaType = captchaType;
            // Read after captchaType is set and before sign, so both fields are in place when sign
            // runs.
            processToken = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");
            sign(this);
        }
    }
}
