/*
 * Defines the token refresh call. Request gathers the refresh token, ssoid, current primary and
 * secondary tokens, refresh ticket, environment info and access token, then signs itself. Response
 * returns the new v3 token, the device id and the secondary token map, plus an ErrorData whose
 * closeFindMyPhone flag comes with a failed answer.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.account.storage.table.AccountToken;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;

import java.util.Map;
import java.util.TreeMap;

/**
 * Refreshes the primary, secondary and v3 tokens of the signed-in account in one call.
 */
@Keep
public class TokenRefresh {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String refreshToken;
        public String ssoid;
        public String primaryToken;
        /**
         * A TreeMap iterates its entries sorted by key, so the secondary tokens always come out in
         * the same order.
         */
        public TreeMap<String, String> secondaryTokenMap;
        public String refreshTicket;
        public String envInfo;
        public String accessToken;

        public Request(String refreshToken, String ssoid, String primaryToken, TreeMap<String, String> secondaryTokenMap,
                       String refreshTicket, String envInfo, String accessToken) {
            this.refreshToken = refreshToken;
            this.ssoid = ssoid;
            this.primaryToken = primaryToken;
            this.secondaryTokenMap = secondaryTokenMap;
            this.refreshTicket = refreshTicket;
            this.envInfo = envInfo;
            this.accessToken = accessToken;
            // super.sign runs after all seven fields are set, so it sees the complete body.
            super.sign(this);
        }
    }

    @Keep
    public static class Response {
        public AccountToken v3TokenResp;
        public String deviceId;
        public Map<String, String> secondaryTokenMap;
        public ErrorData errorData;
    }

    @Keep
    public static class ErrorData {
        /**
         * A primitive boolean, so it reads false unless the error answer sets it.
         */
        public boolean closeFindMyPhone;
    }
}
