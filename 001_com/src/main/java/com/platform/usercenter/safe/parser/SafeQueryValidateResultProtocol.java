/*
 * Queries the result of a security validation and parses the reply into a CommonResponse whose
 * data holds a ticketNo. QueryValidateResultParam carries the process token and user token, and
 * its op id fixes the URL. parseData stores the parsed response for getParserResult. A non-empty
 * reply that parsed to nothing is logged and uploaded as a protocol failure.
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

/**
 * @desc：  查询安全校验结果
 */


public class SafeQueryValidateResultProtocol extends SecurityProtocol<CommonResponse<SafeQueryValidateResultProtocol.QueryValidateResultResult>>{

    /**
     * Package-private rather than private, so classes in this package can read it directly as well
     * as through getParserResult.
     */
    CommonResponse<QueryValidateResultResult> mResult;
    private static final String TAG = "SafeQueryValidateResultProtocol";

    @Override
    protected void parseData(String json) {
        // The TypeToken's captured generic type lets Gson build data as QueryValidateResultResult.
        mResult = CommonResponse.fromJson(json, new TypeToken<CommonResponse<QueryValidateResultResult>>() {
        }.getType());
        try {
            QueryValidateResultParam param = (QueryValidateResultParam)mParam;

            if(null == mResult){
                // An empty body leaves mResult null without any trace; only unparsable text is
                // reported.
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
    protected CommonResponse<QueryValidateResultResult> getParserResult() {
        return mResult;
    }

    @Keep
    public static class QueryValidateResultResult{
        /**
         * Filled by Gson from the data object; it stays null when the field is absent.
         */
        public String ticketNo;
    }

    public static class QueryValidateResultParam extends INetParam {
        public QueryValidateResultParam(String token, String userToken) {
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
            // Turned into the endpoint URL by getUrl through UCURLProvider.
            return 3000014;
        }
    }

}
