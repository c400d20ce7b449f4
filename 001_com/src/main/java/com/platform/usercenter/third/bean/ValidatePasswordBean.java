/*
 * Validates a password. Request holds the entered password and the stored process token and signs
 * itself, and Response returns a process token.
 */
package com.platform.usercenter.third.bean;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

@Keep
public class ValidatePasswordBean {

    @Keep
    public static class Response{

        public String processToken;

    }

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String processToken;
        public String password;

        public Request(String pwd) {
            // The token comes from the value stored under processToken, not from a parameter.
            this.processToken = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");
            this.password = pwd;
            sign(this);
        }

    }
}
