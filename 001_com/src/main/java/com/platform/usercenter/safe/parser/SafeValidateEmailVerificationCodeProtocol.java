/*
 * Checks an email verification code with the server and parses the reply into a CommonResponse of
 * ValidateVerificationCodeResult. ValidateEmailVerificationCodeParam carries the process token,
 * the code in verifycationCode and the user token, and its op id picks the URL. parseData stores
 * the response, which getParserResult returns later. A non-empty body that yields no response is
 * logged and uploaded as a protocol failure.
 */
package com.platform.usercenter.safe.parser;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.account.apk.TechnologyTrace;
import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.account.support.network.proto.INetParam;
import com.platform.usercenter.account.support.net.toolbox.SecurityProtocol;
import com.platform.usercenter.account.support.network.UCURLProvider;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.tools.log.UCLogUtil;

/*
+------------------------------------------------------------------------------
| 验证邮箱验证码
+------------------------------------------------------------------------------
 */


public class SafeValidateEmailVerificationCodeProtocol extends SecurityProtocol<CommonResponse<ValidateVerificationCodeResult>> {
    CommonResponse<ValidateVerificationCodeResult> mResult;
    private static final String TAG = "SafeValidateEmailVerificationCodeProtocol";
    @Override
    protected void parseData(String json) {
        // Gson needs the TypeToken's captured generic type to fill data as
        // ValidateVerificationCodeResult.
        mResult = CommonResponse.fromJson(json, new TypeToken<CommonResponse<ValidateVerificationCodeResult>>() {
        }.getType());
        try {
            // The cast is inside the try, so a parameter of another type is only logged and
            // tracing is skipped.
            ValidateEmailVerificationCodeParam param = (ValidateEmailVerificationCodeParam)mParam;
            if(null == mResult){
                // Only non-empty text that failed to parse is reported; an empty body leaves
                // mResult null quietly.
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
        // Null until parseData has stored a response, or when the last body produced none.
        return mResult;
    }


    public static class ValidateEmailVerificationCodeParam extends INetParam {
        public ValidateEmailVerificationCodeParam(String processToken, String verifycationCode, String userToken) {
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
            // getUrl passes this id to UCURLProvider to form the request URL.
            return 3000011;
        }
    }
}
