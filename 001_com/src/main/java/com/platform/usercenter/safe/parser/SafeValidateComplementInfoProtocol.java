/*
 * Sends information the user completed for confirmation and parses the reply into a CommonResponse
 * whose data returns a processToken. ValidateComplementInfoParam bundles the current process
 * token, operateType, the completeInfo text and the user token, and its op id fixes the URL.
 * parseData stores the parsed response for getParserResult. A non-empty body that parses to
 * nothing is logged and uploaded as a protocol failure.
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
| 补全信息确认
+------------------------------------------------------------------------------
 */


public class SafeValidateComplementInfoProtocol extends SecurityProtocol<CommonResponse<SafeValidateComplementInfoProtocol.ValidateComplementInfoResult>> {
    CommonResponse<ValidateComplementInfoResult> mResult;

    private static final String TAG = "SafeValidateComplementInfoProtocol";

    @Override
    protected void parseData(String json) {
        // The TypeToken subclass preserves the generic argument so data is built as
        // ValidateComplementInfoResult.
        mResult = CommonResponse.fromJson(json, new TypeToken<CommonResponse<ValidateComplementInfoResult>>() {}.getType());
        try {
            ValidateComplementInfoParam param = (ValidateComplementInfoParam)mParam;
            // A null response from a non-empty body is traced; an empty body is not.
            if(null == mResult){
                if(!TextUtils.isEmpty(json)){
                    UCLogUtil.i(TAG,"protocol_fail " + param.getUrl());
                    AccountTrace.INSTANCE.upload(TechnologyTrace.protocolFail(param.getUrl(),TAG));
                }
            }

        }catch (Exception e){
            // Exceptions from the cast or tracing stop here, so parsing still leaves its result in
            // mResult.
            UCLogUtil.e(e);
        }



    }

    @Override
    protected CommonResponse<ValidateComplementInfoResult> getParserResult() {
        return mResult;
    }

    @Keep
    public static class ValidateComplementInfoResult {
        /**
         * Filled by Gson from the data object; it is null when the field is missing or the
         * response carries no data.
         */
        public String processToken;
    }

    public static class ValidateComplementInfoParam extends INetParam {
        /**
         * operateType and completeInfo are stored exactly as the caller passes them; nothing here
         * checks their format.
         */
        public ValidateComplementInfoParam(String processToken, String operateType, String completeInfo, String userToken) {
            this.processToken = processToken;
            this.operateType = operateType;
            this.completeInfo = completeInfo;
            this.userToken = userToken;
        }

        public String processToken;

        public String operateType;

        public String completeInfo;

        private String userToken;

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            // getUrl turns this id into the endpoint through UCURLProvider.
            return 3000013;
        }
    }
}
