/*
 * Sends an account-and-password verification request as a POST whose JSON body is RSA-encrypted
 * with an embedded key, and hands back a parsed VerifyPswResult. sendRequestByJson builds the
 * request. On the network's background thread, doInbackground parses a successful body through
 * parseData into the shared mResult field. onResponse later delivers that field to the listener.
 * RetrievePswVerificationParam supplies the body, and VerifyPswResult turns the server's JSON into
 * a result object.
 */
package com.platform.usercenter.old;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.account.support.net.toolbox.NetworkResponse;
import com.platform.usercenter.account.support.net.toolbox.PerformError;
import com.platform.usercenter.account.support.net.toolbox.Request;
import com.platform.usercenter.account.support.net.toolbox.RequestManager;
import com.platform.usercenter.account.support.net.toolbox.Response;
import com.platform.usercenter.account.support.net.toolbox.StringRequest;
import com.platform.usercenter.account.support.net.toolbox.UserCenterSecurityRequest;
import com.platform.usercenter.account.support.network.INetResult;
import com.platform.usercenter.account.support.network.proto.BaseRequestResult;
import com.platform.usercenter.account.support.network.proto.INetParam;
import com.platform.usercenter.account.support.security.MyCoder;
import com.platform.usercenter.tools.security.RsaCoder;
import com.platform.usercenter.account.utils.NoNetworkUtil;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RetrievePasswordVerificationProtocol {

    /**
     * Written by parseData on the request's background thread and read by onResponse, so every
     * request sent through this instance shares this one field.
     */
    private VerifyPswResult mResult;

    public RetrievePasswordVerificationProtocol() {
    }

    /**
     * Returns null for a null or empty body; otherwise returns the bytes of the RSA-encrypted text
     * in the platform default charset.
     */
    public byte[] getParamBytes(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return RsaCoder.encrypt(json,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB")
                .getBytes();
    }

    protected VerifyPswResult getParserResult() {
        return mResult;
    }

    /**
     * A JSONException, such as a body that is not a JSON object, is replaced by an error result
     * with code 5001, so this call always overwrites mResult, possibly with null from fromJson.
     */
    protected void parseData(String what) {
        try {
            mResult = VerifyPswResult.fromJson(new JSONObject(what));
        } catch (JSONException e) {
            e.printStackTrace();
            mResult = BaseRequestResult.createErrorObject(5001, VerifyPswResult.class);
        }
    }

    /**
     * 请求网络通用方法
     *
     * @param requestCode 请求码
     * @param param       请求实体类
     * @param listener    请求结果回调
     */
    public void sendRequestByJson(int requestCode, final INetParam param,
            final INetResult<VerifyPswResult> listener) {

        Response.IResponseListener<String> cb = new Response.IResponseListener<String>() {

            @Override
            public void onErrorResponse(PerformError error) {
                // A null PerformError is dropped, so the listener then hears neither onFail nor
                // onSuccess for this request.
                if (error != null) {
                    // every request failure is reported as a network error
                    int errorCode = 3;
                    // The message is looked up only for the log line; the listener receives just
                    // the numeric code.
                    String msg = NoNetworkUtil
                            .getNetStatusMessage(HtClient.get().getContext(), errorCode);
                    UCLogUtil.d(
                            "callback " + "onErrorResponse error = " + param.getUrl()
                                    + " , errorCode = " + errorCode + " , msg = "
                                    + msg);
                    listener.onFail(errorCode);
                }
            }

            @Override
            public void onResponse(String response) {
                UCLogUtil.d("callback " + "success onResponse = " + param.getUrl());
                // Relies on doInbackground having already run parseData for this body; the
                // delivered value is null when Gson could not parse the payload.
                listener.onSuccess(getParserResult());
            }
        };

        StringRequest stringRequest = new StringRequest(Request.Method.POST, param.getUrl(), cb) {
            @Override
            protected Response<String> doInbackground(NetworkResponse response,
                    Response<String> result) {
                // Only successful results are parsed; on failure mResult keeps whatever an earlier
                // request left in it.
                if (result.isSuccess()) {
                    //可以在后台线程解析
                    parseData(result.result);
                }
                return super.doInbackground(response, result);
            }

            @Override
            public byte[] getBody() {
                // The body is built when the request asks for it: the param is serialized to JSON,
                // then encrypted by getParamBytes, which returns null for empty JSON.
                return getParamBytes(param.toJSONString());
            }

            @Override
            public Map<String, String> getHeaders() {
                return UserCenterSecurityRequest.buildHtml5Header();
            }
        };
        // With caching off, each verification goes to the server; the request code is attached as
        // the request's tag.
        stringRequest.setShouldCache(false);
        stringRequest.setTag(requestCode);
        RequestManager.getRequestProtocol().request(stringRequest);
    }

    public static class RetrievePswVerificationParam extends INetParam {

        /**
         * Sent with the fixed value 1; no constructor changes it.
         */
        private int source = 1;
        private String account;
        private String password;
        private String ciphertext;
        private String token;

        public RetrievePswVerificationParam(String account, String password, String token) {
            this.password = MyCoder.encryptPwd(account, password);
            this.account = account;
            // Must follow the password assignment: ciphertext covers the account concatenated with
            // the already-encrypted password, not the plain one.
            this.ciphertext = MyCoder
                    .encryptCertification(this.account + this.password);
            this.token = token;
        }

        @Override
        protected int getOpID() {
            return 0x41;
        }
    }

    @Keep
    public static class VerifyPswResult extends BaseRequestResult {

        private String verifyCode;

        /**
         * Unwraps the server envelope through parserServerJson; an empty payload yields an error
         * object with code 5001 instead of reaching the Gson parse.
         */
        public static VerifyPswResult fromJson(JSONObject json) {
            String jsonData = BaseRequestResult.parserServerJson(json);
            UCLogUtil.e("VerifyPswResult", "VerifyPswResult = " + jsonData);
            if (TextUtils.isEmpty(jsonData)) {
                return BaseRequestResult.createErrorObject(5001, VerifyPswResult.class);
            }
            return fromJson(jsonData);
        }

        /**
         * Returns null after logging when Gson rejects the text, so callers of either fromJson
         * must handle a null result.
         */
        public static VerifyPswResult fromJson(String jsonText) {
            VerifyPswResult result = null;
            Gson gson = new Gson();
            try {
                result = gson.fromJson(jsonText, VerifyPswResult.class);
            } catch (JsonSyntaxException e) {
                UCLogUtil.e("err", "catch exception = " + e.getMessage());
                return result;
            }
            return result;
        }
    }
}
