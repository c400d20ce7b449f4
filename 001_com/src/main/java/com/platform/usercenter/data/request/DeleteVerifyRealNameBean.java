/*
 * Request and result for deleting a real-name verification. The request sends the user token, real
 * name, ID number and captcha ticket, plus the width and height used for a captcha retry, and it
 * signs itself in its constructor. The result says whether the deletion succeeded and may hold
 * captcha error data. Four integer code constants sit alongside for callers to compare against.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.CaptchaErrorData;

@Keep
@Deprecated
public class DeleteVerifyRealNameBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        // 用户凭证
        private String userToken;
        /**
         * Starts as an empty string, and no member of this class changes it.
         */
        private String appKey = "";
        // 真实姓名
        private String realName;
        // 身份证号码
        private String idNumber;
        // 验证码票据
        private String captchaTicket;

        // --------- 错误验证码时使用 ---------
        private String width;
        private String height;

        public Request(String userToken, String realName, String idNumber, String captchaTicket, String width, String height) {
            this.userToken = userToken;
            this.realName = realName;
            this.idNumber = idNumber;
            this.captchaTicket = captchaTicket;
            this.width = width;
            this.height = height;
            super.sign(this);
        }

        /**
         * Replacing the token does not update sign; call sign(this) again if the signature must
         * match the new token.
         */
        public void setUserToken(String userToken) {
            this.userToken = userToken;
        }
    }


    @Keep
    public static class AuthRealNameDeleteResult {
        private boolean success;//:是否成功
        /**
         * Null when the reply has no error object.
         */
        private CaptchaErrorData errorData;//:错误传参数据

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public CaptchaErrorData getErrorData() {
            return errorData;
        }

        public void setErrorData(CaptchaErrorData errorData) {
            this.errorData = errorData;
        }

    }

    public static final int AUTH_1112608 = 1112608;

    public static final int AUTH_1112609 = 1112609;

    public static final int AUTH_1112610 = 1112610;

    public static final int AUTH_1112613 = 1112613;

}
