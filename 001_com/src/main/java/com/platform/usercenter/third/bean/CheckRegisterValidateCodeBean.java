/*
 * Checks the code entered during registration. Request takes only the code, adds the process token
 * stored under processToken and signs itself. Response returns the next process token.
 */
package com.platform.usercenter.third.bean;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

@Keep
public class CheckRegisterValidateCodeBean {

    @Keep
    public static class Response{
        public String processToken;
    }

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String validateCode;
        public String processToken;

        public Request(String validateCode) {
            this.validateCode = validateCode;
            processToken = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");
            // Called after processToken is read, so it runs with both fields set.
            sign(this);
        }
    }
}
