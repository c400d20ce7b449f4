/*
 * Defines the request body for refreshing an account's login. The nested Request copies every
 * argument into its public fields and then signs itself; ErrorData declares no fields.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;

/**
 * Refreshes the login of an account from its primary token and refresh ticket.
 */
@Keep
public class RefreshTokenBean {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String userName;
        public String primaryToken;
        public String ssoid;
        public String refreshTicket;
        public String encryptParam;
        public boolean runIdTrustCheck;

        public Request(String userName, String primaryToken, String ssoid, String refreshTicket,
                       String encryptParam, boolean runIdTrustCheck) {
            this.userName = userName;
            this.primaryToken = primaryToken;
            this.ssoid = ssoid;
            this.refreshTicket = refreshTicket;
            this.encryptParam = encryptParam;
            this.runIdTrustCheck = runIdTrustCheck;
            // Signing is the constructor's last step, so every field is already assigned when sign
            // receives the object.
            this.sign(this);
        }
    }

    @Keep
    public static class ErrorData {
    }
}
