/*
 * Sends an account-and-password login request. On success it passes the result to
 * LoginResultHandler for storage; on failure it records a statistics event and prepares any
 * captcha page the server sent. sendLoginRequest sets the appInfo field before sending, and
 * parseData later passes that field to the handler. appInfo is only set when requests go through
 * sendLoginRequest. LoginParam encrypts the password, gathers device context and login packages,
 * and signs itself at construction. LoginResponse and LoginError expose predicates over the error
 * code and error data.
 */
package com.platform.usercenter.account.domain.interactor.login;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.login.LoginResultHandler;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.BaseProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.utils.PackageUtil;

public class LoginProtocol extends BaseProtocol {
    private LoginResponse response;
    /**
     * Set per request by sendLoginRequest and read in parseData when handling a successful login.
     */
    protected AppInfo appInfo;

    @Override
    protected Object getParserResult() {
        return getResponse();
    }

    public void sendLoginRequest(int operationType, ProtoParam param, AppInfo appInfo, NetworkCallback<LoginResponse> networkCallback) {
        this.appInfo = appInfo;
        super.sendRequestByJson(operationType, param, networkCallback);
    }

    protected LoginResponse getResponse() {
        return response;
    }

    @Override
    protected void parseData(String resultStr) {
        // Parse exceptions are caught and ignored, so malformed text never throws out of
        // parseData.
        try {
            Gson gson = new Gson();
            response = gson.fromJson(resultStr, LoginResponse.class);
        } catch (Exception e) {
            // do nothing
        }

        // Casts the request parameter kept by BaseProtocol to LoginParam, to recover the email or
        // mobile that was sent.
        LoginParam loginParam = (LoginParam) mParam;
        if (response != null) {
            // The captcha page is parsed before the success branch, so a failed reply already
            // holds a ready captchaHtmlEntity when the caller inspects the error.
            response.loadCaptchaHtmlIfNeed();

            if (response.loginSuccess()) {
                // 设置登录用户名
                response.data.loginUsername = TextUtils.isEmpty(loginParam.email) ? loginParam.mobile : loginParam.email;

                // 存储登录相关信息
                LoginResultHandler.getInstance().handleLoginResult(BaseApp.mContext, response.data, appInfo);
            } else {
                // Failure event whose "failresult" parameter carries the whole raw reply text.
                StatHelper.Builder builder = new StatHelper.Builder()
                        .setLogTag("106")
                        .setEventId("10607100001")
                        .addParam("protocol", "LoginProtocol")
                        .addParam(StatHelper.KEY_CONTEXT, StatHelper.getContext());
                builder.addParam(StatHelper.KEY_STATUS, StatHelper.STATUS_FAILED).addParam("failresult", resultStr);
                builder.commit();
            }
        }
    }

    public static class LoginParam extends ProtoParam {
        public String email;// String false 邮箱
        public String mobile;// String false 手机号
        /**
         * Sent only together with mobile; it stays null for email logins.
         */
        private String countryCallingCode;// 区号，跟mobile同时提交
        public String password;
        private String captchaTicket;// 人机票据 string false people.ticket
        private long timestamp;
        @SignField
        public DeviceContext context;
        public String processToken; //验证修改密码流程token
        public String ticketNo;
        public boolean agreeUpgrade;
        public String[] packages;// 当前登录的有效的包名列表
        @SignField
        public String sign;

        public LoginParam(boolean isByEmail, String accountName, String countryCode, String password,
                          String captchaTicket, String processToken, String ticketNo,
                          boolean isAgree) {
            // Exactly one of email or mobile is set. An email login sends no calling code.
            if (isByEmail) {
                email = accountName;
            } else {
                mobile = accountName;
                countryCallingCode = countryCode;
            }
            // The field holds the encrypted form, not the raw password.
            this.password = SignHelper.encrypt(password);
            this.captchaTicket = captchaTicket;
            this.timestamp = System.currentTimeMillis();
            this.context = DeviceContext.getInstance(BaseApp.mContext);
            this.processToken = processToken;
            this.ticketNo = ticketNo;
            this.agreeUpgrade = isAgree;
            // The list of package names is gathered at construction time, not at send time.
            this.packages = PackageUtil.getSupportLoginPkgs(BaseApp.mContext);
            // The signature is computed after every other field is set, since signWithAnnotation
            // reads this object. sign is still null at that point.
            String signStr = UCSignHelper.signWithAnnotation(this);
            this.sign = SignHelper.encrypt(signStr);
        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000091;
        }

    }

    public static class LoginResponse {
        public boolean success;// 业务逻辑是否成功,true成功，false失败。
        public LoginError error;// 错误信息
        public LoginResult data;// 数据。在success为false的情况下无效。

        public LoginResponse() {
        }

        public boolean loginSuccess() {
            // Success needs three things: the success flag, a non-null data, and data passing
            // checkLoginResultAvail. A reply with success true but empty data counts as failure.
            return success && data != null && data.checkLoginResultAvail();
        }

        private boolean needCaptcha() {
            // A captcha is needed only on a failed reply whose error data holds a non-empty
            // captchaHtml string.
            if (!success && error != null
                    && error.errorData != null
                    && (!TextUtils.isEmpty(error.errorData.captchaHtml))) {
                return true;
            }
            return false;
        }

        void loadCaptchaHtmlIfNeed() {
            if (needCaptcha()) {
                error.loadCaptchaHtml();
            }
        }
    }

    public static class LoginError extends CommonResponse.ErrorResp {
        private static final int ERROR_GUIDE_ACCOUNT_NOT_EXIST = 3005;
        private static final int ERROR_GUIDE_ACCOUNT_PWD_ERROR = 3008;
        private static final int ERROR_GUIDE_ACCOUNT_FREE_PWD = 1012500;
        private static final int ERROR_GUIDE_ACCOUNT_EU_PROTOCAL = 2311101;
        public LoginErrorData errorData;

        public LoginError() {
        }

        public boolean needShowFreePwdGuide() {
            // Each guide check is a plain equality between the error code and one constant.
            return ERROR_GUIDE_ACCOUNT_FREE_PWD == this.code;
        }

        public boolean needShowAccountNotExistGuide() {
            return ERROR_GUIDE_ACCOUNT_NOT_EXIST == this.code;
        }

        public boolean needShowErrorPwdGuide() {
            return ERROR_GUIDE_ACCOUNT_PWD_ERROR == this.code;
        }

        public boolean needShowErrorEuProtocal() {
            return ERROR_GUIDE_ACCOUNT_EU_PROTOCAL == this.code;
        }

        public boolean needShowCaptchaNow() {
            // Requires a parsed captcha page that reports itself available, plus one of two
            // specific error codes. needShowCaptchaBeforeNextSubmit is the same check without the
            // code condition.
            return (errorData != null
                    && errorData.captchaHtmlEntity != null
                    && errorData.captchaHtmlEntity.pageHtmlAvail())
                    && (15007 == this.code || 2310003 == this.code);
        }

        void loadCaptchaHtml() {
            if (errorData != null && !TextUtils.isEmpty(errorData.captchaHtml)) {
                // Turns the raw captchaHtml string into a CaptchaPageResponse. Until this runs,
                // captchaHtmlEntity stays null and every captcha check above returns false.
                errorData.captchaHtmlEntity = CaptchaPageResponse.parserJson(errorData.captchaHtml);
            }
        }

        public boolean needShowCaptchaBeforeNextSubmit() {
            return errorData != null
                    && errorData.captchaHtmlEntity != null
                    && errorData.captchaHtmlEntity.pageHtmlAvail();
        }

        public CaptchaPageResponse getCaptchaHtmlEntity() {
            return errorData != null ? errorData.captchaHtmlEntity : null;
        }

        public boolean needJumpWebView() {
            // The redirect type is matched case-insensitively, so "webview" and "WEBVIEW" both
            // pass. A non-empty redirectUrl is also required.
            return errorData != null
                    && LoginErrorData.KEY_REDIRECTTYPE_WEBVIEW.equalsIgnoreCase(errorData.redirectType)
                    && !TextUtils.isEmpty(errorData.redirectUrl);
        }

        public boolean needJumpBrowser() {
            return errorData != null
                    && LoginErrorData.KEY_REDIRECTTYPE_BROWSER.equalsIgnoreCase(errorData.redirectType)
                    && !TextUtils.isEmpty(errorData.redirectUrl);
        }

    }

    public static class LoginErrorData {
        /**
         * Gson fills these package-private fields by reflection from the reply JSON.
         * captchaHtmlEntity is set only by loadCaptchaHtml.
         */
        String captchaHtml;
        CaptchaPageResponse captchaHtmlEntity;
        String redirectType;
        public String redirectUrl;

        static final String KEY_REDIRECTTYPE_BROWSER = "BROWSER";
        static final String KEY_REDIRECTTYPE_WEBVIEW = "WEBVIEW";
    }
}
