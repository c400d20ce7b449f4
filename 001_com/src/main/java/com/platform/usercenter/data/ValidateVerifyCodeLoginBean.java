/*
 * Request body for checking a login verification code. It has the same shape as the password check
 * request but sends verifyCode in place of the password and account type.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.request.BaseBizkRequestBean;
import com.platform.usercenter.utils.PackageUtil;

/**
 * @Description 验证登录验证码
 */
@Keep
public class ValidateVerifyCodeLoginBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        public String verifyCode;
        public String captchaCode;
        public String ticketNo;
        public String[] packages;
        public String processToken;
        public String expiredToken;
        public String envInfo;

        public Request(String token,
                       String verifyCode,
                       String captchaCode,
                       String ticketNo,
                       String expiredToken,
                       String envInfo) {
            // The token argument becomes processToken.
            this.processToken = token;
            this.verifyCode = verifyCode;
            this.captchaCode = captchaCode;
            this.ticketNo = ticketNo;
            // Computed from the HtClient context when the Request is built, so that context must
            // be ready first.
            this.packages = PackageUtil.getSupportLoginPkgs(HtClient.get().getContext());
            this.expiredToken = expiredToken;
            this.envInfo = envInfo;
        }
    }
}
