/*
 * Asks the server for an email verification code and turns its JSON reply into a CommonResponse
 * holding a GetVerificationCodeResult. A caller builds GetEmailVerificationCodeParam, whose op id
 * selects the HTTPS endpoint. parseData then receives the raw body and stores the parsed response,
 * which getParserResult returns. A non-empty body that yields no response is logged and uploaded
 * as a protocol-failure trace tagged with this class name.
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
| 获取邮箱验证码
+------------------------------------------------------------------------------
 */


public class SafeGetEmailVerificationCodeProtocol extends SecurityProtocol<CommonResponse<GetVerificationCodeResult>> {
    private CommonResponse<GetVerificationCodeResult> mResult;
    private static final String TAG = "SafeGetEmailVerificationCodeProtocol";

    @Override
    protected CommonResponse<GetVerificationCodeResult> getParserResult() {
        // Stays null until parseData has run, and is null whenever the last body produced no
        // response.
        return mResult;
    }

    @Override
    protected void parseData(String json) {
        // The anonymous TypeToken subclass captures the full generic type, so Gson builds the
        // nested data as GetVerificationCodeResult instead of a generic map.
        mResult = CommonResponse.fromJson(json, new TypeToken<CommonResponse<GetVerificationCodeResult>>() {
        }.getType());
        try {
            GetEmailVerificationCodeParam param = (GetEmailVerificationCodeParam)mParam;
            if(null == mResult){
                // An empty body is not traced; only text that failed to become a response counts
                // as a protocol failure.
                if(!TextUtils.isEmpty(json)){
                    UCLogUtil.i(TAG,"protocol_fail " + param.getUrl());
                    AccountTrace.INSTANCE.upload(TechnologyTrace.protocolFail(param.getUrl(),TAG));
                }
            }

        }catch (Exception e){
            UCLogUtil.e(e);
        }

    }

    public static class GetEmailVerificationCodeParam extends INetParam {
        public GetEmailVerificationCodeParam(String token, String userToken) {
            this.processToken = token;
            this.userToken = userToken;
        }

        public String processToken;

        private String userToken;

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            // getUrl passes this id to UCURLProvider to form the request URL.
            return 3000010;
        }
    }
}
