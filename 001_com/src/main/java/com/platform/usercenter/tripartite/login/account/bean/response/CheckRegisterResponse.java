/*
 * Response model for a registration check: whether the account exists or needs upgrading, and
 * captcha HTML in the error data.
 */
package com.platform.usercenter.tripartite.login.account.bean.response;

public class CheckRegisterResponse {

    public static class Data {

        public boolean needUpgrade;

        public boolean registered;

        public String processToken;

        // 升级校验地址
        public String upgradeVerifyUrl;

        /**
         * Fully qualified because the nested ErrorData here would otherwise shadow it.
         */
        public com.platform.usercenter.tripartite.login.data.ErrorData bindedThirdPartyInfo;
    }

    public static int ERROR_REQUEST_IMAGE_CAPTURE = 1113002;

    public static int ERROR_IMAGE_CHECK_ERROR = 1113001;

    public static class ErrorData {

        public String captchaHTML;

    }


}
