/*
 * Holds the request body and response types for password verification, plus the parsed result that
 * VerifyPswRequest writes and VerifyPswResponseListener reads.
 */
package com.platform.account.userinfo;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.account.userinfo.data.request.BaseRequestResult;
import com.platform.usercenter.old.net.toolbox.INetParam;

import app.config7.TeaStringCodec;
import app.util4.StringUtils;
import account.nearlog.LogUtil2;

import kotlinx.coroutines.Md5Hashing;

import org.json.JSONObject;

public class RetrievePasswordVerificationProtocol {


    /**
     * 忘记密码验证结果
     */
    public VerifyPswResult verifyResult;

    // ==================请求参数类===================
    @Keep
    public static class RetrievePswVerificationParam extends INetParam {
        private int source = 1;
        private String password;
        private String account;
        private String ciphertext;
        private String token;

        public RetrievePswVerificationParam(String account, String password, String token) {
            // The password is encoded with TeaStringCodec from account and password; this must run
            // before the ciphertext line, which reads this.password.
            this.password = TeaStringCodec.encodeTea(account, password);
            this.account = account;
            // MD5 is taken over the account followed by the encoded password, in the platform
            // default charset, then Base64 without line breaks, so the 16-byte digest always
            // becomes 24 characters.
            this.ciphertext = StringUtils.fromUtf8Bytes(Base64.encode(Md5Hashing.md5Digest((this.account + this.password).getBytes()), Base64.NO_WRAP));
            this.token = token;
        }

        @Override
        public int getOpID() {
            return 0;
        }

    }

    /**
     * 对应返回结果类
     */
    @Keep
    public static class VerifyPswResult extends BaseRequestResult {

        private String verifyCode;


        /**
         * Unwraps the server envelope. An empty result becomes an error object with code 5001,
         * which VerifyPswCallback shows as a network error.
         */
        public static VerifyPswResult fromJson(JSONObject response) {
            String parseVerifyRequestResult = parserServerJson(response);
            LogUtil2.logWarningTagged("VerifyPswResult", "VerifyPswResult isEmpty = " + TextUtils.isEmpty(parseVerifyRequestResult));
            VerifyPswResult retRefreshData;
            if (TextUtils.isEmpty(parseVerifyRequestResult)) {
                retRefreshData = (VerifyPswResult) createErrorObject(5001, VerifyPswResult.class);
            } else {
                retRefreshData = fromJson(parseVerifyRequestResult);
            }

            return retRefreshData;
        }

        /**
         * Returns null on malformed JSON instead of throwing, so callers get null rather than an
         * exception.
         */
        public static VerifyPswResult fromJson(String parseVerifyRequestResult) {
            VerifyPswResult retRefreshData = null;
            try {
                Gson gson = new Gson();
                retRefreshData = gson.fromJson(parseVerifyRequestResult, VerifyPswResult.class);
            } catch (JsonSyntaxException e) {
                LogUtil2.logWarningTagged("err", "catch exception = " + e.getMessage());
            }
            return retRefreshData;
        }

    }


}
