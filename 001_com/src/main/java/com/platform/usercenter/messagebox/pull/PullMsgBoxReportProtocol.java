/*
 * Reports a message-box id back to the server for the given user token, using the same signing
 * scheme as the pull request. The parameter object signs itself in its constructor after it sets
 * the id, timestamp, token and app key. parseData reads the reply as an envelope whose data is a
 * plain string.
 */
package com.platform.usercenter.messagebox.pull;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.BaseAsyncProtocol;
import com.platform.usercenter.support.network.proto.ProtoParam;

public class PullMsgBoxReportProtocol extends BaseAsyncProtocol<CommonResponse<String>> {


    @Override
    protected void parseData(String s) {
        TypeToken<CommonResponse<String>> typeToken = new TypeToken<CommonResponse<String>>() {
        };
        response = CommonResponse.fromJson(s, typeToken.getType());
    }

    public static class PullMsgBoxReportParam extends ProtoParam {

        private String messageBoxId;
        private long timestamp;
        private String userToken;

        private String appKey;
        private String sign;

        public PullMsgBoxReportParam(String userToken, String messageBoxId) {
            this.messageBoxId = messageBoxId;
            timestamp = System.currentTimeMillis();
            this.userToken = userToken;
            appKey = "YOUR_APP_KEY";
            sign = SignHelper.sign(appendKey(UCSignHelper.signWithAnnotation(this)));
        }


        /**
         * Joins the strings the same way as the pull request does: a trailing "&" is added only if
         * it is missing, then the key pair follows, so "id=7" becomes "id=7&key=…".
         */
        private static String appendKey(String sign) {
            String result;
            if (TextUtils.isEmpty(sign)) {
                result = sign;
            } else {
                result = sign.endsWith("&") ? sign : (sign + "&");
            }
            result = result + "key=" + "YOUR_SIGN_KEY";
            return result;
        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000121;
        }
    }


}
