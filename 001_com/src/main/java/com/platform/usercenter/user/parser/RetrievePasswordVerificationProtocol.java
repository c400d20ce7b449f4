/*
 * Sends a password-verification request and hands the parsed server result to a NetworkCallback.
 * verifyPassword builds a POST TextRequest with caching off. Its body is the parameter's JSON,
 * encrypted with an embedded RSA public key, and its headers come from RequestHeaders. When
 * parsing succeeds, onParsed stores a VerifyPswResult in the verifyResult field, and the success
 * listener passes that field to the callback, so both steps share state on this object.
 */
package com.platform.usercenter.user.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.UserCenterApplication;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.support.net.request.HttpResponse;
import com.platform.usercenter.support.net.request.NetworkConfigurator;
import com.platform.usercenter.support.net.request.ParsedResponse;
import com.platform.usercenter.support.net.request.RequestError;
import com.platform.usercenter.support.net.request.TextRequest;
import com.platform.usercenter.support.network.NetworkCallback;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.support.network.proto.RequestHeaders;
import com.platform.usercenter.support.network.proto.ServerResult;
import com.platform.usercenter.support.tools.CryptoUtils;
import com.platform.usercenter.support.tools.RsaUtils;
import com.platform.usercenter.utils.NoNetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RetrievePasswordVerificationProtocol {
    /**
     * Written by parseVerifyResult while the response is parsed and read by the success listener;
     * it stays null until a parse, and it becomes null when Gson rejects the server payload.
     */
    private VerifyPswResult verifyResult;

    public void verifyPassword(final int oneClickOpType, final ProtoParam param, final NetworkCallback<VerifyPswResult> callback) {
        ParsedResponse.Listener<String> listener = new ParsedResponse.Listener<String>() {
            @Override
            public void onResponse(String response) {
                UCLogUtil.d("callback success onResponse = " + param.getUrl());
                callback.onSuccess(getVerifyResult());
            }

            @Override
            public void onErrorResponse(RequestError error) {
                // Every error is reported as code 3, the same value used for the network status
                // message; when error is null, the callback gets neither onFail nor onSuccess.
                int errorCode = 3;
                if (error != null) {
                    UCLogUtil.d( "callback onErrorResponse error = " + param.getUrl() + " , errorCode = " + errorCode
                            + " , msg = " + NoNetworkUtil.getNetStatusMessage(UserCenterApplication.mContext, errorCode));
                    callback.onFail(errorCode);
                }
            }
        };
        TextRequest request = new TextRequest("POST",param.getUrl() ,listener
        ) {
            @Override
            protected ParsedResponse<String> onParsed(HttpResponse response,
                    ParsedResponse<String> success) {
                // Only a successful parse updates verifyResult; otherwise the field keeps whatever
                // an earlier call left there.
                if (success.isSuccess()) {
                    parseVerifyResult(success.result);
                }
               return super.onParsed(response, success);
            }

            @Override
            public byte[] getBody() {
                // encryptWithPublicKey returns null when the parameter's JSON string is empty.
                return encryptWithPublicKey(param.toJSONString());
            }

            @Override
            public Map<String, String> getHeaders() {
                return RequestHeaders.build();
            }
        };
        request.setShouldCache(false);
        // The op type is boxed and attached to the request as its tag.
        request.setTag(Integer.valueOf(oneClickOpType));
        NetworkConfigurator.getInstance().add(request);
    }

    protected VerifyPswResult getVerifyResult() {
        return verifyResult;
    }

    protected void parseVerifyResult(String response) {
        try {
            verifyResult = VerifyPswResult.fromJson(new JSONObject(response));
        } catch (JSONException e) {
            e.printStackTrace();
            // A response that is not valid JSON becomes an error result with code 5001, so it does
            // not keep the previous value.
            verifyResult = (VerifyPswResult) VerifyPswResult.createErrorObject(5001, VerifyPswResult.class);
        }
    }

    /**
     * Returns null for null or empty input; otherwise it RSA-encrypts the text with the embedded
     * public key and returns the bytes of the resulting string in the platform default charset.
     */
    public byte[] encryptWithPublicKey(String URpasswordPub) {
        if (TextUtils.isEmpty(URpasswordPub)) {
            return null;
        }
        return RsaUtils.encrypt(URpasswordPub,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB"
        ).getBytes();
    }

    public static class RetrievePswVerificationParam extends ProtoParam {
        private String account;
        private String ciphertext;
        private String password;
        private String token;
        private int source = 1;

        public RetrievePswVerificationParam(String account,
                String password, String token) {
            // The password is encrypted with the account before ciphertext is computed, so
            // ciphertext hashes the account joined with the encrypted password, not the plain one;
            // swapping these lines changes the value sent.
            this.password = CryptoUtils.encryptPassword(account, password);
            this.account = account;
            this.ciphertext =  CryptoUtils.hash(this.account + this.password);
            this.token = token;
        }

        @Override
        protected int getOpID() {
            return 65;
        }
    }

    public static class VerifyPswResult extends ServerResult {
        private String verifyCode;

        public static VerifyPswResult fromJson(JSONObject jsonObject) {
            // parserServerJson extracts a string from the server object; an empty string yields an
            // error object with code 5001.
            String str = parserServerJson(jsonObject);
            UCLogUtil.e("VerifyPswResult", "VerifyPswResult = " + str);
            if (TextUtils.isEmpty(str)) {
                return (VerifyPswResult) createErrorObject(5001, VerifyPswResult.class);
            }
            return fromJson(str);
        }

        public static VerifyPswResult fromJson(String str) {
            try {
                // Malformed JSON returns null rather than an error object, so getVerifyResult can
                // hand null to the callback.
                return new Gson().fromJson(str, VerifyPswResult.class);
            } catch (JsonSyntaxException e) {
                UCLogUtil.e( "err", "catch exception = " + e.getMessage());
                return null;
            }
        }
    }
}
