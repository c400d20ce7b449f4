/*
 * Defines a signed request, its reply and error shapes, and the parsing of the JSON reply for a
 * second call of the same style. AuthWithNameCardReq signs its fields in its constructor and
 * builds its URL from its own op id. parseData stores the Gson result in a field that
 * getParserResult hands to BaseProtocol. A failed reply can carry captcha HTML and a list of
 * current bindings, each with an avatar URL and an account name.
 */
package com.platform.usercenter.authentication.domain.protocol;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.support.network.proto.BaseProtocol;

import java.util.List;

public class AuthWithNameCardProtocol extends BaseProtocol {

    private AuthWithNameCardRes result;

    @Override
    protected Object getParserResult() {
        return getResult();
    }

    @Override
    public void sendRequestByJson(int opID, ProtoParam protoReq, NetworkCallback cb) {
        super.sendRequestByJson(opID, protoReq, cb);
    }

    protected AuthWithNameCardRes getResult() {
        return result;
    }

    @Override
    protected void parseData(String responseData) {
        // Only JsonSyntaxException is caught here, unlike the catch-all in
        // AuthRealNameDeleteProtocol. Other runtime exceptions from Gson reach the caller, and on
        // a caught error result keeps its previous value.
        try {
            Gson gson = new Gson();
            result = gson.fromJson(responseData, AuthWithNameCardRes.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike AuthRealNameDeleteReq, this request has no appKey. Its constructor takes the captcha
     * ticket first and idNumber before realName, so the two constructors order their arguments
     * differently.
     */
    public static class AuthWithNameCardReq extends ProtoParam {
        private Long timestamp = System.currentTimeMillis();
        private String captchaTicket = "";
        private String userToken = "";
        private String idNumber = "";
        private String realName = "";
        private String sign = "";
        private String width = "";
        private String height = "";

        public AuthWithNameCardReq(String ticket, String userToken, String idNumber, String realName, String width, String height) {
            this.captchaTicket = ticket;
            this.userToken = userToken;
            this.idNumber = idNumber;
            this.realName = realName;
            this.width = width;
            this.height = height;
            // sign is computed once here from the constructor's values, with timestamp already set
            // by its initializer. None of the setters below recompute it.
            sign = SignHelper.sign(UCSignHelper.signWithAnnotation(this));
        }

        public Long getTimestamp() {
            return timestamp;
        }

        /**
         * Changes only this field. sign still holds the value computed in the constructor.
         */
        public void setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
        }

        public String getUserToken() {
            return userToken;
        }

        public void setUserToken(String userToken) {
            this.userToken = userToken;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getCaptchaTicket() {
            return captchaTicket;
        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            // Fixed op id that getUrl passes to UrlBuilder.buildUrl.
            return 3000074;
        }


    }


    /**
     * success is false and error is null when the reply JSON omits them, since Gson leaves unset
     * fields at their Java defaults.
     */
    public static class AuthWithNameCardRes {
        private boolean success;
        private AuthWithNameCardError error;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public AuthWithNameCardError getError() {
            return error;
        }

        public void setError(AuthWithNameCardError error) {
            this.error = error;
        }
    }

    public class AuthWithNameCardError extends CommonResponse.ErrorResp {
        private AuthErrorData errorData;

        public AuthErrorData getErrorData() {
            return errorData;
        }

        public void setErrorData(AuthErrorData errorData) {
            this.errorData = errorData;
        }
    }

    /**
     * A separate nested type from the AuthErrorData in AuthRealNameDeleteProtocol. It adds
     * currentBinding, which has no initializer and so is null when the reply omits it.
     */
    public static class AuthErrorData {
        private String captchaHtml = "";
        private List<AuthCurrentBinding> currentBinding;

        public String getCaptchaHtml() {
            return captchaHtml;
        }

        public void setCaptchaHtml(String captchaHtml) {
            this.captchaHtml = captchaHtml;
        }

        public List<AuthCurrentBinding> getCurrentBinding() {
            return currentBinding;
        }

        public void setCurrentBinding(List<AuthCurrentBinding> currentBinding) {
            this.currentBinding = currentBinding;
        }
    }

    /**
     * One element of currentBinding. Both strings stay empty when the JSON leaves them out.
     */
    public static class AuthCurrentBinding {
        private String avatarUrl = "";
        private String accountName = "";

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }
    }
}
