/*
 * Sends a user's privacy authorization status under op ID 3000072 and parses the reply into a
 * CommonResponse held in the response field, which getParserResult returns. Params records the
 * token, status and a timestamp, then derives its sign from the object itself.
 */
package com.platform.usercenter.webview.protocol;

import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.support.network.proto.BaseProtocol;

public class UpdatePrivacyAuthorizationStatusProtocol extends BaseProtocol {

    protected CommonResponse response;

    @Override
    protected void parseData(String content) {
        response = CommonResponse.fromJson(content);
    }

    @Override
    protected Object getParserResult() {
        return getResponse();
    }

    protected CommonResponse getResponse() {
        return response;
    }

    //region 请求参数
    public static class Params extends ProtoParam {

        private String userToken;
        private int privacyAuthorizationStatus;
        private long timestamp;
        @SignField
        private String sign;

        public Params(String userToken, int privacyAuthorizationStatus) {
            this.userToken = userToken;
            this.privacyAuthorizationStatus = privacyAuthorizationStatus;
            // All other fields are set before the sign line because the whole object is passed to
            // signWithAnnotation. The sign is then fixed for that timestamp.
            this.timestamp = System.currentTimeMillis();
            this.sign = SignHelper.sign(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        protected int getOpID() {
            return 3000072;
        }

        @Override
        public String getUrl() {
            // The request URL comes from UrlBuilder with this op ID rather than from a fixed
            // address.
            return UrlBuilder.build(getOpID());
        }
    }
    //endregion

}
