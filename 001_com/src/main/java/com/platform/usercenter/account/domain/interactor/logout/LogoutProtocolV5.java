/*
 * Sends a logout request carrying the user token and an encoded password. It hands the parsed
 * reply straight to LogoutResultHandler.onLogout, together with the userToken and isForced set on
 * this protocol. Unlike the HMAC-checked logout, the reply is passed on without any sign check.
 */
package com.platform.usercenter.account.domain.interactor.logout;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.logout.LogoutResultHandler;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.support.network.proto.BaseProtocol;

import java.lang.reflect.Type;

public class LogoutProtocolV5 extends BaseProtocol {
    protected CommonResponse<LogoutResult> response;

    public String userToken;
    public boolean isForced;

    public static class LogoutParam extends ProtoParam {
        public String userToken;
        public String password;
        public long timestamp;
        public String sign;

        public LogoutParam(String token, String pwd) {
            userToken = token;
            password = SignHelper.encode(pwd);
            timestamp = System.currentTimeMillis();

            // Computed after the token, encoded password and timestamp are set, so the signature
            // covers the values actually sent.
            sign = SignHelper.encode(UCSignHelper.signStrOrderByString(this, null));
        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000029;
        }

    }

    @Override
    protected Object getParserResult() {
        return getResponse();
    }

    protected CommonResponse<LogoutResult> getResponse() {
        return response;
    }

    @Override
    protected void parseData(String result) {
        Type type = new TypeToken<CommonResponse<LogoutResult>>() {}.getType();
        response = CommonResponse.fromJson(result, type);

        // No null check is made; whatever fromJson returned is passed on.
        LogoutResultHandler.getInstance().onLogout(BaseApp.mContext, response, userToken, isForced);
    }

    /**
     * Carries no fields; LogoutAfterVerifyPwdProtocol.LogoutResult extends it with a sign.
     */
    public static class LogoutResult {

    }
}
