/*
 * Deprecated holder for real-name verification. It contains error code constants, a result with a
 * success flag, error and extra error data, the binding entries that data lists, and the signed
 * request sending ticket, token, id number, name, width and height.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import java.util.List;

@Keep
@Deprecated
public class VerifyRealNameBean {
    /**
     * 签名证书或对应的认证数据失效
     */
    public static final int AUTH_1112603 = 1112603;
    /**
     * 身份信息不匹配,请检查输入有效性后重新提交信息
     */
    public static final int AUTH_1112604 = 1112604;
    /**
     * 已提交验证，正在等待结果
     */
    public static final int AUTH_1112605 = 1112605;
    /**
     * 服务商认证失败
     */
    public static final int AUTH_1112606 = 1112606;
    /**
     * This constant has no description; like the other AUTH constants, its value equals its name
     * suffix.
     */
    public static final int AUTH_1112607 = 1112607;
    /**
     * CaptchaTicket超限
     */
    public static final int AUTH_1112611 = 1112611;
    /**
     * 服务商返回时间
     */
    public static final int AUTH_1112612 = 1112612;
    /**
     * 超出当前账号已绑定的次数，无法再绑定该账号
     */
    public static final int AUTH_2010003 = 2010003;

    /**
     * success, error and errorData are set independently through their own setters, so nothing
     * here keeps them consistent with one another.
     */
    @Keep
    public static class AuthWithNameCardRes {
        private boolean success;
        private CoreResponse.ErrorResp error;
        /**
         * 错误提示码携带的附加数据
         * key 错误提示码为 AUTH_2010003 时
         * value AuthErrorData
         */
        private AuthErrorData errorData;

        public CoreResponse.ErrorResp getError() {
            return error;
        }

        public AuthErrorData getErrorData() {
            return errorData;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setError(CoreResponse.ErrorResp error) {
            this.error = error;
        }

        public void setErrorData(AuthErrorData errorData) {
            this.errorData = errorData;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }

    @Keep
    public static class AuthErrorData {
        /**
         * This field has no setter and no default, so it stays null unless filled reflectively,
         * and callers of getCurrentBinding must handle null.
         */
        private List<AuthCurrentBinding> currentBinding;
        /**
         * 实名身份验证 1112611
         */
        private String captchaHtml;

        public String getCaptchaHtml() {
            return captchaHtml;
        }

        public List<AuthCurrentBinding> getCurrentBinding() {
            return currentBinding;
        }
    }

    @Keep
    public static class AuthCurrentBinding {
        /**
         * The empty-string defaults mean an entry built without data returns empty strings, not
         * null.
         */
        private String accountName = "";
        private String avatarUrl = "";

        public String getAccountName() {
            return accountName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }
    }

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        /**
         * 实名占位
         */
        private String captchaTicket = "";
        /**
         * These empty defaults are always overwritten by the only constructor, so passing null
         * stores null.
         */
        private String userToken = "";
        private String idNumber = "";
        private String realName = "";

        private String width = "";
        private String height = "";

        /**
         * The parameter order is captchaTicket, userToken, idNumber, realName, width, height; all
         * six are Strings, so a misordered call still compiles.
         */
        public Request(String captchaTicket, String userToken, String idNumber,
                       String realName, String width, String height) {
            this.captchaTicket = captchaTicket;
            this.userToken = userToken;
            this.idNumber = idNumber;
            this.realName = realName;
            this.width = width;
            this.height = height;
            // Called once all six fields hold the constructor arguments.
            super.sign(this);
        }
    }
}
