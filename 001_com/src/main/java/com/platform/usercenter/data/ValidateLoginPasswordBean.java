/*
 * Request body for checking a login password, carrying the password, captcha, ticket, process and
 * expired tokens, env info and the supported login packages.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.request.BaseBizkRequestBean;
import com.platform.usercenter.utils.PackageUtil;

/**
 * @Description 验证登录密码
 */
@Keep
public class ValidateLoginPasswordBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        /**
         * All fields are public, so callers can change them after construction.
         */
        public String password;
        public String accountType;
        public String captchaCode;
        public String ticketNo;
        public String[] packages;
        public String processToken;
        public String expiredToken;
        public String envInfo;

        public Request(String token,
                       String password,
                       String accountType,
                       String captchaCode,
                       String ticketNo,
                       String expiredToken,
                       String envInfo) {
            // The first constructor argument, token, is stored as processToken.
            this.processToken = token;
            this.password = password;
            this.accountType = accountType;
            this.captchaCode = captchaCode;
            this.ticketNo = ticketNo;
            // Read from the app context at construction time, so HtClient must already hold a
            // context before a Request is created.
            this.packages = PackageUtil.getSupportLoginPkgs(HtClient.get().getContext());
            this.expiredToken = expiredToken;
            this.envInfo = envInfo;
        }
    }
}
