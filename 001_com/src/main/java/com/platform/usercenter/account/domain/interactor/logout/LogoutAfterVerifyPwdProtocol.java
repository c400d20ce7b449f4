/*
 * Sends a logout request identified by a ticket number and signed with HMAC, then checks the HMAC
 * sign the server returns before handing the reply to LogoutResultHandler. parseData parses the
 * JSON and lets verifySign turn an unverified success into a failure. It then passes the result on
 * with userToken and isForced, which callers set on the public fields before the reply arrives.
 */
package com.platform.usercenter.account.domain.interactor.logout;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.tools.algorithm.HmacHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.logout.LogoutResultHandler;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.support.network.proto.BaseProtocol;
import com.platform.usercenter.ultro.UltroConstants;

import java.lang.reflect.Type;

public class LogoutAfterVerifyPwdProtocol extends BaseProtocol {
    protected CommonResponse<LogoutResult> response;

    public String userToken;
    public boolean isForced;

    public static class LogoutAfterVerifyPwdParam extends ProtoParam {

        public String ticketNo;
        public int checkType = 1;
        public long timestamp = System.currentTimeMillis();
        public String appPackage;
        public String sign;
        public LogoutAfterVerifyPwdParam(String ticketNo) {
            this.ticketNo = ticketNo;
            this.appPackage = UltroConstants.appCode;
            // The HMAC message is timestamp, ticketNo and appPackage joined as text, keyed by
            // appPackage. For timestamp 123, ticketNo "T" and appPackage "P" the message is
            // "123TP".
            this.sign = HmacHelper.hmacSign(this.timestamp + this.ticketNo + this.appPackage, this.appPackage);
        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000003;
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
        // Runs before the handler, so the handler never sees a success whose sign failed to
        // verify.
        verifySign();
        LogoutResultHandler.getInstance().onLogoutAfterVerifyPwd(BaseApp.mContext, response, userToken, isForced);
    }

    protected void verifySign() {
        LogoutAfterVerifyPwdParam param = (LogoutAfterVerifyPwdParam) mParam;
        // Skipped when there is no param or no response, or when the reply already reports
        // failure.
        if (param != null && response != null && response.isSuccess()) {
            // The expected reply sign reuses the same message but is keyed by the request's own
            // sign instead of appPackage.
            String tmpSign = HmacHelper.hmacSign(param.timestamp + param.ticketNo + param.appPackage, param.sign);
            boolean checkOk = response.data != null && response.data.checkResultValidate(tmpSign);
            // A success response with null data or a missing or mismatched sign becomes a failure.
            // Failure responses pass unchanged.
            response.setSuccess(checkOk);
        }
    }

    public static class LogoutResult extends LogoutProtocolV5.LogoutResult {
        public String sign;
        public boolean checkResultValidate(String signTmp) {
            // Compares case-insensitively; an empty or null sign never matches.
            return !TextUtils.isEmpty(sign) && sign.equalsIgnoreCase(signTmp);
        }
    }
}
