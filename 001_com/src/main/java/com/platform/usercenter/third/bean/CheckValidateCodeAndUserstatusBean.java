/*
 * Checks an entered code together with the user's status. Request holds the code and the stored
 * process token and is signed on construction. Response returns a process token and an ErrorData
 * with account details, several process tokens and a redirect URL. The int constants list server
 * codes telling callers whether the check failed, a second check is needed, a password must be set
 * or the code was empty.
 */
package com.platform.usercenter.third.bean;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

@Keep
public class CheckValidateCodeAndUserstatusBean {

    @Keep
    public static class ErrorData {

        public String accountName;
        public String userId;
        public String userName;
        public String validateSystemProcessToken;
        public String createTime;
        public String avatarUrl;
        public String loginProcessToken;
        public String registerProcessToken;
        public String processToken;
        public String redirectUrl;
    }

    @Keep
    public static class Response{

        public String processToken;
        public ErrorData errorData;

    }

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String validateCode;
        public String processToken;

        public Request(String validateCode) {
            this.validateCode = validateCode;
            processToken = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");
            sign(this);
        }
    }

    //以下为错误码
    /**
     * 前端已经输入验证码，验证失败
     */
    public static int ERROR_CODE_CHECK_FAIL = 1113001;

    /**
     * 前端已经输入验证码，跳转二次验证
     */
    public static int ERROR_CODE_SECOND_CHECK_FAIL = 1112007;

    /**
     * 跳转配置密码页
     */
    public static int ERROR_CODE_NEED_SET_PWD = 1112006;

    /**
     * 验证码为空
     */
    public static int ERROR_CODE_EMPTY = 1113003;

}
