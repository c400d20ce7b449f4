/*
 * Checks the code sent to a mobile number during binding. Request combines the caller's mobile,
 * country calling code and code with the process token stored under processToken, then signs
 * itself. Response returns a new process token.
 */
package com.platform.usercenter.third.bean;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

@Keep
public class CheckBindMobileValidateCodeBean {

    @Keep
    public static class Response{
        public String processToken;
    }

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String mobile;
        public String countryCallingCode;
        public String validateCode;
        public String processToken;

        public Request(String mobile, String countryCallingCode, String validateCode) {
            this.validateCode = validateCode;
            this.mobile = mobile;
            this.countryCallingCode = countryCallingCode;
            // Read here rather than passed in, so the request carries whatever was last saved
            // through SPreferenceCommonHelper under the key processToken.
            processToken = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");
            sign(this);

        }
    }
}
