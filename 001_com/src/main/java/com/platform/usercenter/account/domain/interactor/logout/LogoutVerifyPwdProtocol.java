/*
 * Sends a password check before logout and accepts a success only when the server's HMAC sign over
 * the request fields plus the returned ticket number matches. LogoutVerifyPwdParam signs
 * timestamp, userToken, encoded password and appPackage, with appPackage as key. parseData then
 * parses the reply, and LogoutVerifyPwdResult recomputes the sign keyed by the request's sign.
 */
package com.platform.usercenter.account.domain.interactor.logout;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.tools.algorithm.HmacHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.network.proto.ProtoParam;
import com.platform.usercenter.support.network.proto.BaseProtocol;
import com.platform.usercenter.ultro.UltroConstants;

import java.lang.reflect.Type;

public class LogoutVerifyPwdProtocol extends BaseProtocol {

    private CommonResponse<LogoutVerifyPwdResult> response;

    public static class LogoutVerifyPwdParam extends ProtoParam {
        public String userToken;
        public String password;
        public long timestamp;
        public String appPackage;
        public String sign;

        public LogoutVerifyPwdParam(String userToken, String pwd) {
            this.userToken = userToken;
            // The encoded password, not the plain one, enters both the request and the HMAC
            // message.
            this.password = SignHelper.encode(pwd);
            this.timestamp = System.currentTimeMillis();
            this.appPackage = UltroConstants.appCode;

            // With timestamp 123, userToken "u", encoded password "p" and appPackage "a", the
            // message is "123upa", keyed by "a".
            this.sign = HmacHelper.hmacSign(this.timestamp + this.userToken + this.password +
                this.appPackage, this.appPackage);
        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000002;
        }
    }

    public static class LogoutVerifyPwdResult {
        public String sign;
        public String ticketNo;

        //验签
        public boolean isSignAvailable(LogoutVerifyPwdParam param) {
            // Returns false without computing anything when the reply has no sign or no param is
            // given.
            if (TextUtils.isEmpty(sign) || param == null) {
                return false;
            }
            // Appends ticketNo to the request message: the same values with ticketNo "t" give
            // "123upat", keyed by the request's sign.
            String paramSign = HmacHelper.hmacSign(String.valueOf(param.timestamp) + param.userToken +
                param.password + param.appPackage + ticketNo, param.sign);
            UCLogUtil.e("paramsign = " + paramSign);
            return sign.equalsIgnoreCase(paramSign);
        }

        //校验ticketNo
        public boolean checkTicketAvail() {
            // Not called by parseData, so a verified reply can still carry an empty ticketNo.
            return !TextUtils.isEmpty(ticketNo);
        }
    }

    @Override
    protected Object getParserResult() {
        return getResponse();
    }

    protected CommonResponse<LogoutVerifyPwdResult> getResponse() {
        return response;
    }

    @Override
    protected void parseData(String result) {
        LogoutVerifyPwdParam param = (LogoutVerifyPwdParam) mParam;

        Type type = new TypeToken<CommonResponse<LogoutVerifyPwdResult>>() {}.getType();
        response = CommonResponse.fromJson(result, type);
        // A reply that reports failure passes unchanged; a success with null data or a mismatched
        // sign becomes a failure.
        if (response != null && response.isSuccess()) {
            boolean signOk = response.data != null && response.data.isSignAvailable(param);
            response.setSuccess(signOk);
        }
    }
}
