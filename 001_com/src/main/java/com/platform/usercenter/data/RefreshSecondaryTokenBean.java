/*
 * Request and response for refreshing secondary tokens. The request sends a refresh ticket, the
 * primary token, the current secondary token map and the ssoid, signed after assignment. The
 * response returns a new map of secondary tokens, or error data with an expiry message and account
 * names.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;

import java.util.Map;
import java.util.TreeMap;

/**
 * @Description:刷新secondaryToken时的参数集
 */
@Keep
public class RefreshSecondaryTokenBean {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String refreshTicket;
        public String primaryToken;
        /**
         * A TreeMap keeps its keys sorted, so its entries appear in key order whenever the request
         * is read or printed.
         */
        public TreeMap secondaryTokenMap;

        public String ssoid;

        public Request(String refreshTicket, String primaryToken, TreeMap secondaryTokenMap, String ssoid) {
            this.refreshTicket = refreshTicket;
            this.primaryToken = primaryToken;
            this.secondaryTokenMap = secondaryTokenMap;
            this.ssoid = ssoid;
            super.sign(this);
        }

        @Override
        public String toString() {
            return "RefreshTokenParam{" +
                    "refreshTicket='" + refreshTicket + '\'' +
                    ", primaryToken='" + primaryToken + '\'' +
                    ", secondaryTokenMap=" + secondaryTokenMap +
                    ", ssoid='" + ssoid + '\'' +
                    '}';
        }
    }

    @Keep
    public static class Response {
        public ErrorData errorData;
        public Map<String, String> secondaryTokenMap;
    }

    @Keep
    public static class ErrorData {
        public String expiredMessage;
        public boolean closeFindMyPhone;
        public String accountName;
        public String userName;
    }
}
