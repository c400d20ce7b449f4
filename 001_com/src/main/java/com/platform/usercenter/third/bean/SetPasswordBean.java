/*
 * Sets a password. Request holds the password and the process token stored under processToken and
 * signs itself. Response returns a new process token and a SecondRedirectUrlErrorData.
 */
package com.platform.usercenter.third.bean;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.request.BaseBizkRequestBean;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

@Keep
public class SetPasswordBean {

    @Keep
    public static class Response{

        public String processToken;
        /**
         * Without a SerializedName annotation, Gson under its default naming reads this from the
         * JSON key mSecondRedirectUrlErrorData.
         */
        public SecondRedirectUrlErrorData mSecondRedirectUrlErrorData;

    }

    @Keep
    public static class Request extends BaseBizkRequestBean<Request>{

        public String password;
        public String processToken;

        public Request(String pwd){
            this.password = pwd;
            this.processToken = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");
            sign(this);

        }
    }
}
