/*
 * Sends the logout password check and accepts the server's reply only when a sign check passes.
 * The param hashes the password, captures one timestamp and builds a sign from the token, the
 * hashed password and the package name. On a reply that reports success, parseData overrides that
 * flag with the result of isSignAvailable. That method recomputes a value from the same param
 * fields plus the server's ticketNo and compares it with the server's sign. The protocol's mParam
 * must therefore be a LogoutVerifyPwdParam, or the cast in parseData throws.
 */
package com.platform.usercenter.safe.parser;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.account.support.net.toolbox.SecurityProtocol;
import com.platform.usercenter.account.support.network.proto.INetParam;
import com.platform.usercenter.support.network.UrlBuilder;

import app.component.ProviderRouter;
import kotlinx.coroutines.Md5Hashing;

/**
 * The logout password check of the security verification as an encrypted protocol. A success
 * counts only when the server's sign over the request and its ticket number checks out.
 */
public class LogoutVerifyPwdProtocol extends SecurityProtocol<CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult>> {
    private CommonResponse<LogoutVerifyPwdResult> mResult;

    @Override
    protected void parseData(String json) {
        mResult = CommonResponse.fromJson(json, new TypeToken<CommonResponse<LogoutVerifyPwdResult>>() {
        }.getType());
        if (mResult != null && mResult.isSuccess()) {
            // A reply with null data fails here even if the server reported success.
            mResult.setSuccess(mResult.data != null && mResult.data.isSignAvailable((LogoutVerifyPwdParam) mParam));
        }
    }

    @Override
    protected CommonResponse<LogoutVerifyPwdResult> getParserResult() {
        return mResult;
    }

    public static class LogoutVerifyPwdParam extends INetParam {
        public String password;
        public String userToken;
        public String appPackage;
        public long timestamp;
        public String sign;

        /**
         * @param pwd the password not hash.
         */
        public LogoutVerifyPwdParam(String userToken, String pwd) {
            this.userToken = userToken;
            // Only the MD5 hex of the password is stored and sent, and this hashed form also feeds
            // both sign computations.
            this.password = Md5Hashing.md5Hex(pwd);
            // The timestamp is read once, so the request sign and the later check in
            // isSignAvailable use the same value.
            timestamp = System.currentTimeMillis();
            appPackage = ProviderRouter.InstanceHolder.instance.context.getPackageName();
            sign = Md5Hashing.md5HexWithKey(timestamp + userToken + this.password + appPackage, appPackage, "UTF-8");
        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000000;
        }
    }

    /** The old protocol's result, so that callers that read it as that type keep working. */
    public static class LogoutVerifyPwdResult extends com.platform.usercenter.old.LogoutVerifyPwdProtocol.LogoutVerifyPwdResult {

        public boolean isSignAvailable(LogoutVerifyPwdParam param) {
            if (TextUtils.isEmpty(sign) || param == null) {
                return false;
            }
            // The fields are joined in a fixed order: timestamp, token, hashed password, package
            // and then ticketNo. The order must match the server's own computation.
            String paramsSign = param.timestamp + param.userToken + param.password + param.appPackage + ticketNo;
            // The request's own sign serves as the key here, and the hex comparison ignores case.
            return sign.equalsIgnoreCase(Md5Hashing.md5HexWithKey(paramsSign, param.sign, "UTF-8"));
        }
    }
}
