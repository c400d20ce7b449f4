/*
 * Defines the request and reply for one user-center call. BindScreenPassParam carries a user
 * token, a process token, a timestamp and a signature. The protocol turns the server's JSON reply
 * into a CommonResponse, which getParserResult hands back.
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

public class BindScreenPassProtocol extends BaseProtocol {
    protected CommonResponse response;
    @Override
    protected Object getParserResult() {
        return getResponse();
    }

    protected CommonResponse getResponse() {
        return response;
    }

    @Override
    protected void parseData(String result) {
        // Until this runs, response is null, so getResponse and getParserResult also return null.
        response = CommonResponse.fromJson(result,new TypeToken<CommonResponse>() {}.getType());
    }

    public static class BindScreenPassParam extends ProtoParam {
        public long timestamp =  System.currentTimeMillis();
        public String userToken;
        public String processToken;
        @SignField
        public String sign;

        public BindScreenPassParam(String userToken, String processToken) {
            this.userToken = userToken;
            this.processToken = processToken;
            // Field initializers run before this body, so timestamp and both tokens are already
            // set when the object is signed. The sign is never recomputed, so a field changed
            // afterwards leaves it stale.
            sign = SignHelper.buildSign(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            // The operation id from getOpID is the only input used to build the URL.
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000053;
        }
    }

}
