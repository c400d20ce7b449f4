/*
 * Verifies a registration validation code. Request takes a process token, the code and an optional
 * ticket number, fetches the DeviceContext and signs itself. Result can carry a register token, a
 * UserInfo login response and second-redirect error data, each behind a getter and a setter.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.UserInfo;

@Keep
public class RegisterVerifyValidateCodeBean {

    @Keep
    public static class Request extends BasePackageRequest<Request> {

        private String processToken;
        private String verifacationCode;
        @NoSign
        private DeviceContext context;
        private String ticketNo; // ticketNo

        public Request(String processToken, String verifacationCode) {
            // Delegates, so the context lookup and signing live in one constructor; ticketNo is
            // passed as null here.
            this(processToken, verifacationCode, null);
        }

        public Request(String processToken, String verifacationCode, String ticketNo) {
            this.processToken = processToken;
            this.verifacationCode = verifacationCode;
            this.ticketNo = ticketNo;
            context = DeviceContext.getInstance(BaseApp.mContext);
            // Runs after context is set, so the signed object is complete.
            super.sign(this);
        }
    }

    @Keep
    public static class Result {
        private String registerToken;
        private UserInfo loginSuccessResp;
        /**
         * Public, unlike the other two fields, so it can be read directly as well as through
         * getmSecondRedirectUrlErrorData.
         */
        public SecondRedirectUrlErrorData mSecondRedirectUrlErrorData;

        public UserInfo getLoginSuccessResp() {
            return loginSuccessResp;
        }

        public String getRegisterToken() {
            return registerToken;
        }


        public SecondRedirectUrlErrorData getmSecondRedirectUrlErrorData() {
            return mSecondRedirectUrlErrorData;
        }

        public void setLoginSuccessResp(UserInfo loginSuccessResp) {
            this.loginSuccessResp = loginSuccessResp;
        }

        public void setRegisterToken(String registerToken) {
            this.registerToken = registerToken;
        }

        public void setmSecondRedirectUrlErrorData(SecondRedirectUrlErrorData mSecondRedirectUrlErrorData) {
            this.mSecondRedirectUrlErrorData = mSecondRedirectUrlErrorData;
        }
    }
}
