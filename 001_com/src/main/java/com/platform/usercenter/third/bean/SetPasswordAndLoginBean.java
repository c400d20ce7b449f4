/*
 * Sets a password and logs in. Request carries country, birthday, password and the stored process
 * token and signs itself. Response wraps a LoginResult, a success flag and an error object. The
 * nested SetPwdAndLoginError extends CommonResponse.ErrorResp with errorData, and ResponseData
 * pairs a process token with a LoginResult.
 */
package com.platform.usercenter.third.bean;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.request.BaseBizkRequestBean;
import com.platform.usercenter.third.bean.response.SetPwdAndLoginResponse;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

@Keep
public class SetPasswordAndLoginBean {

    @Keep
    public static class Response{

        public LoginResult data;
        public boolean success;
        /**
         * Uses the SetPwdAndLoginError declared in SetPwdAndLoginResponse; the nested class of the
         * same name below is a separate type.
         */
        public SetPwdAndLoginResponse.SetPwdAndLoginError error;

        @Keep
        public static class SetPwdAndLoginError extends CommonResponse.ErrorResp{

            public SetPwdAndLoginResponse.ResponseData errorData;

        }

        @Keep
        public static class ResponseData {

            public String processToken;
            public LoginResult responseData;

            public String getProcessToken() {
                return processToken;
            }

            public void setProcessToken(String processToken) {
                this.processToken = processToken;
            }

            public LoginResult getResponseData() {
                return responseData;
            }

            public void setResponseData(LoginResult responseData) {
                this.responseData = responseData;
            }
        }


        public static final int CODE_NOT_BIND_PHONE = 1112005; // 未绑定手机号

    }

    @Keep
    public static class Request extends BaseBizkRequestBean<Request>{

        public String country;
        public String birthday;
        public String password;
        public String processToken;


        public Request(String country, String birthday, String password){
            this.country = country;
            this.birthday = birthday;
            this.password = password;
            // The token is taken from storage after the user-supplied fields and before sign.
            this.processToken = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");
            sign(this);

        }
    }
}
