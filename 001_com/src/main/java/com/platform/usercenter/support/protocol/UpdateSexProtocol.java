/*
 * Sends a signed request to change the user's sex field and stores the parsed reply for callers.
 * No local data is updated. UpdateSexParam signs its fields when constructed, and parseData keeps
 * only the raw CommonResponse, which is null when the reply is empty or malformed.
 */
package com.platform.usercenter.support.protocol;

import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.BaseProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;

import java.util.ArrayList;

/**
 * 修改用户性别
 */
public class UpdateSexProtocol extends BaseProtocol {

    protected CommonResponse     response;


    @Override
    protected Object getParserResult() {
        return getResponse();
    }


    protected CommonResponse getResponse() {
        return response;
    }


    @Override
    protected void parseData(String json) {
        response = CommonResponse.fromJson(json);
    }


    public static class UpdateSexParam extends ProtoParam {
        private String userToken;
        private String sex;
        private long timestamp;
        private String sign;

        /**
         * The timestamp is set before signing so that it is included in the signature. Every field
         * except sign is signed.
         */
        public UpdateSexParam(String userToken, String sex) {
            this.userToken = userToken;
            this.sex = sex;

            timestamp = System.currentTimeMillis();
            ArrayList<String> otherIgnoreFields = new ArrayList<>(1);
            otherIgnoreFields.add("sign");
            sign = SignHelper.encodeSign(UCSignHelper.signStrOrderByString(this, otherIgnoreFields));
        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            // The operation id that getUrl passes to UrlBuilder.buildUrl to select the endpoint.
            return 3000035;
        }
    }
}
