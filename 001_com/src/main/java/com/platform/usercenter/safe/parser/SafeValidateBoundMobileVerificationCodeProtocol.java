/*
 * Submits a verification code for the bound mobile number and parses the reply into a
 * CommonResponse of ValidateVerificationCodeResult. The email validation protocol uses the same
 * result type. ValidateBoundMobileCodeParam carries the process token, the code in the field
 * verifycationCode and the user token, and its op id chooses the endpoint. parseData stores the
 * response for getParserResult, logging and tracing a non-empty reply that yields none.
 */
package com.platform.usercenter.safe.parser;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.account.apk.TechnologyTrace;
import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.account.support.network.proto.INetParam;
import com.platform.usercenter.account.support.net.toolbox.SecurityProtocol;
import com.platform.usercenter.account.support.network.UCURLProvider;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.log.UCLogUtil;

/*
+------------------------------------------------------------------------------
| 验证原手机验证码
+------------------------------------------------------------------------------
 */


public class SafeValidateBoundMobileVerificationCodeProtocol extends SecurityProtocol<CommonResponse<ValidateVerificationCodeResult>> {
    CommonResponse<ValidateVerificationCodeResult> mResult;

    private static final String TAG = "SafeValidateBoundMobileVerificationCodeProtocol";

    @Override
    protected void parseData(String json) {
        // The anonymous TypeToken keeps the full generic type so Gson fills data as
        // ValidateVerificationCodeResult.
        mResult = CommonResponse.fromJson(json, new TypeToken<CommonResponse<ValidateVerificationCodeResult>>() {
        }.getType());
        try {
            // A cast failure is caught and only logged, and the response parsed above stays in
            // mResult.
            ValidateBoundMobileCodeParam param = (ValidateBoundMobileCodeParam)mParam;
            if(null == mResult){
                // Empty bodies are not traced; only text that produced no response is.
                if(!TextUtils.isEmpty(json)){
                    UCLogUtil.i(TAG,"protocol_fail " + param.getUrl());
                    AccountTrace.INSTANCE.upload(TechnologyTrace.protocolFail(param.getUrl(),TAG));
                }
            }

        }catch (Exception e){
            UCLogUtil.e(e);
        }


    }

    @Override
    protected CommonResponse<ValidateVerificationCodeResult> getParserResult() {
        return mResult;
    }

    @Keep
    public static class ValidateBoundMobileCodeResult {
        public String processToken;
    }

    public static class ValidateBoundMobileCodeParam extends INetParam {
        /**
         * Arguments are stored as given; nothing here checks for null or empty values.
         */
        public ValidateBoundMobileCodeParam(String processToken, String verifycationCode, String userToken) {
            this.processToken = processToken;
            this.verifycationCode = verifycationCode;
            this.userToken = userToken;
        }

        public String processToken;

        public String verifycationCode;

        private String userToken;

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            // getUrl hands this id to UCURLProvider to build the request URL.
            return 3000007;
        }
    }
}
