/*
 * Pairs a signed request that sends the current and new passwords along with the user token and
 * logout type, and a response exposing the next process token.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * @Description 更新登录密码
 */
@Keep
public class SettingUpdateLoginPasswdByOldPwdBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private String userToken;
        private String currentPassword;
        private String newPassword;
        private String logoutType;

        /**
         * Takes four positional String arguments, with the current password before the new one;
         * signing follows every assignment.
         */
        public Request(String userToken, String currentPassword, String newPassword, String logoutType) {
            this.userToken = userToken;
            this.currentPassword = currentPassword;
            this.newPassword = newPassword;
            this.logoutType = logoutType;
            super.sign(this);
        }
    }

    @Keep
    public static class Response {
        public String nextProcessToken;
    }

}
