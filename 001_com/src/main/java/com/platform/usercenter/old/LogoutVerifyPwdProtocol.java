/*
 * Builds the password check that comes before logout and verifies the server's reply.
 * LogoutVerifyPwdParam hashes the password, then signs the timestamp, token, hashed password and
 * package name, keyed by the package name. parseResponse parses the JSON into a CommonResponse.
 * When the server reports success, it recomputes a reply signature from the same request fields
 * plus the returned ticket, keyed by the request's sign, and clears success if the two signatures
 * differ. getResult hands back that parsed response.
 */
package com.platform.usercenter.old;

import android.text.TextUtils;

import androidx.annotation.Keep;

import app.component.ProviderRouter;
import account.nearlog.LogUtil2;
import com.platform.usercenter.account.apk.TechnologyTrace;
import app.json2.GenericType;
import com.platform.usercenter.support.network.UrlBuilder;

import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.net.toolbox.INetParam;
import com.platform.usercenter.old.net.toolbox.ProtocolRequest;

import kotlinx.coroutines.Md5Hashing;

public class LogoutVerifyPwdProtocol extends ProtocolRequest {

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
            // Only the md5Hex of the password is stored and sent, so the plain password is not
            // kept in the param.
            this.password = Md5Hashing.md5Hex(pwd);
            timestamp = System.currentTimeMillis();
            appPackage = ProviderRouter.InstanceHolder.instance.context.getPackageName();

            // Field order must match on both sides: timestamp 1000, token "t", hash "h" and
            // package "p" give "1000thp".
            String paramsSign = timestamp + userToken + this.password + appPackage;
            sign = Md5Hashing.md5HexWithKey(paramsSign, appPackage, "UTF-8");
        }

        @Override
        public String getUrl() {
            return UrlBuilder.buildUrl(getOpID());
        }

        @Override
        public int getOpID() {
            // This fixed op id is what getUrl turns into the endpoint through UrlBuilder.
            return 3000000;
        }
    }

    @Keep
    public static class LogoutVerifyPwdResult {

        public String ticketNo;
        public String sign;

        /**
         * Returns false when the reply has no sign or no param is given; otherwise the recomputed
         * value must equal sign ignoring case, so an upper-case hex reply still matches.
         */
        public boolean isSignAvailable(LogoutVerifyPwdParam param) {
            if (TextUtils.isEmpty(sign) || param == null) {
                return false;
            }

            String paramsSign = param.timestamp + param.userToken + param.password
                    + param.appPackage + ticketNo;
            // Keying by the request's own sign means a reply verifies only against the param it
            // answers.
            String sign1 = Md5Hashing.md5HexWithKey(paramsSign, param.sign, "UTF-8");
            LogUtil2.logWarning("paramsign = " + sign1);
            return sign.equalsIgnoreCase(sign1);
        }

        public boolean checkTicketAvail() {
            // True once the server has returned a nonempty ticket number.
            return !TextUtils.isEmpty(ticketNo);
        }
    }

    public CommonResponse<LogoutVerifyPwdResult> response;

    @Override
    public void parseResponse(String response) {
        // requestParam must be a LogoutVerifyPwdParam; any other type throws ClassCastException
        // here.
        LogoutVerifyPwdParam param = (LogoutVerifyPwdParam) requestParam;
        CommonResponse<LogoutVerifyPwdResult> result = CommonResponse.fromJson(response,
                new GenericType<CommonResponse<LogoutVerifyPwdResult>>() {
                }.type);
        this.response = result;
        // A null result means the body was empty or unparseable; only a nonempty body that failed
        // to parse is logged and traced as a protocol failure.
        if (this.response == null) {
            if (!TextUtils.isEmpty(response)) {
                LogUtil2.logInfoTagged(
                        "LogoutVerifyPwdProtocol", "protocol_fail " + param.getUrl());
                androidx.core.content.d_2.o0(TechnologyTrace.protocolFail(param.getUrl(),
                        "LogoutVerifyPwdProtocol"));
            }
            return;
        }
        if (this.response.isSuccess()) {
            // A server-side success is turned into false when the signature check fails, so
            // callers need only look at isSuccess().
            boolean success = this.response.data.isSignAvailable(param);
            this.response.setSuccess(success);
        }
    }

    @Override
    public Object getResult() {
        return response;
    }
}
