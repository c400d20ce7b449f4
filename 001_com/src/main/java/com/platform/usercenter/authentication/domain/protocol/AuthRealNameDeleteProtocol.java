/*
 * Defines the request, reply and error shapes for one signed call, and turns the JSON reply text
 * into a reply object. AuthRealNameDeleteReq signs its own fields in its constructor and builds
 * its URL from a fixed op id. parseData stores the Gson result in a field that getParserResult
 * hands back to the BaseProtocol base class, so each protocol instance holds only the latest
 * parsed reply.
 */
package com.platform.usercenter.authentication.domain.protocol;

import com.google.gson.Gson;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.support.network.proto.BaseProtocol;

public class AuthRealNameDeleteProtocol extends BaseProtocol {

    private AuthRealNameDeleteRes result;


    @Override
    protected Object getParserResult() {
        return getResult();
    }

    protected AuthRealNameDeleteRes getResult() {
        return result;
    }

    @Override
    protected void parseData(String responseData) {
        // Any exception, including malformed JSON, is printed and swallowed, so result keeps its
        // previous value, which is null if nothing has been parsed yet.
        try {
            Gson gson = new Gson();
            result = gson.fromJson(responseData, AuthRealNameDeleteRes.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static class AuthRealNameDeleteReq extends ProtoParam {
        /**
         * Field initializers run before the constructor body, so timestamp is already set when the
         * constructor computes sign.
         */
        private Long timestamp = System.currentTimeMillis();
        private String appKey = "";
        private String sign = "";
        private String userToken = "";
        private String realName = "";
        private String idNumber = "";
        private String captchaTicket = "";
        private String width = "";
        private String height = "";

        public AuthRealNameDeleteReq(String appKey, String userToken, String realName, String idNumber, String captchaTicket,String width, String height) {
            this.appKey = appKey;
            this.userToken = userToken;
            this.realName = realName;
            this.idNumber = idNumber;
            this.captchaTicket = captchaTicket;
            this.width = width;
            this.height = height;
            // Runs last so every field, timestamp included, holds its final value when signed. The
            // string from UCSignHelper.signWithAnnotation(this) is passed to SignHelper.sign, and
            // the result becomes sign.
            sign = SignHelper.sign(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            // Fixed op id; getUrl passes it to UrlBuilder.buildUrl to build the request URL.
            return 3000076;
        }
    }


    public static class AuthRealNameDeleteRes {
        private boolean success;
        private AuthRealNameDeleteError error;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public AuthRealNameDeleteError getError() {
            return error;
        }

        public void setError(AuthRealNameDeleteError error) {
            this.error = error;
        }
    }

    public class AuthRealNameDeleteError extends CommonResponse.ErrorResp {
        private AuthErrorData errorData;

        public AuthErrorData getErrorData() {
            return errorData;
        }

        public void setErrorData(AuthErrorData errorData) {
            this.errorData = errorData;
        }
    }

    /**
     * captchaHtml stays an empty string when the reply leaves it out, because the field
     * initializer supplies that default.
     */
    public static class AuthErrorData {
        private String captchaHtml = "";

        public String getCaptchaHtml() {
            return captchaHtml;
        }

        public void setCaptchaHtml(String captchaHtml) {
            this.captchaHtml = captchaHtml;
        }
    }
}
