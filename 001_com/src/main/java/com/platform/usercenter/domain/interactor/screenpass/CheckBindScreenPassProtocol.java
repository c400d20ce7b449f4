/*
 * Describes the request that asks the server about a user's screen-pass binding for a business
 * code, and parses the reply. CheckBindScreenPassParam is signed once, at construction. parseData
 * turns the raw JSON into a CommonResponse typed with CheckBindScreenPassResult, and
 * getParserResult returns it.
 */
package com.platform.usercenter.domain.interactor.screenpass;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.BaseProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;

/**
 * 校验手机是否FIT 人屏通
 */
public class CheckBindScreenPassProtocol extends BaseProtocol {
    protected CommonResponse<CheckBindScreenPassResult> response;
    @Override
    protected Object getParserResult() {
        return getResponse();
    }

    protected CommonResponse<CheckBindScreenPassResult> getResponse() {
        return response;
    }

    @Override
    protected void parseData(String result) {
        // The anonymous TypeToken subclass keeps the full generic type
        // CommonResponse<CheckBindScreenPassResult> at runtime, which type erasure would otherwise
        // lose. This lets the nested result class be targeted.
        response = CommonResponse.fromJson(result,new TypeToken<CommonResponse<CheckBindScreenPassResult>>() {}.getType());
    }

    public static class CheckBindScreenPassParam extends ProtoParam {
        public long timestamp =  System.currentTimeMillis();
        public String userToken;
        public String businessCode;
        @SignField
        public String sign;


        public CheckBindScreenPassParam(String userToken, String businessCode) {
            this.userToken = userToken;
            this.businessCode = businessCode;
            // The sign is built last, after timestamp (set by its initializer) and both
            // constructor arguments, and it is never refreshed.
            sign = SignHelper.buildSign(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000052;
        }
    }

    /**
     * Holds the fields read from the reply: a binding state string, a process token and a passkey.
     */
    public static class CheckBindScreenPassResult {

        public static final String STATE_TOBIND = "tobind";
        public static final String STATE_BINDED = "binded";
        public static final String STATE_UNFIT = "unfit";
        public static final String STATE_UNBINED = "unbinded";

        public String binded;
        public String processToken;
        public String passkey;
    }
}
