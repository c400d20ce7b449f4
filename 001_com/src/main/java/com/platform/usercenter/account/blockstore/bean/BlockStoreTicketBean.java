/*
 * Wire types for fetching a Block Store ticket. Request carries the user token, ssoid, token
 * version and environment JSON, and Response returns the ticket string that gets stored on the
 * device.
 */
package com.platform.usercenter.account.blockstore.bean;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;

@Keep
public class BlockStoreTicketBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String ssoid;
        public String userToken;
        public String tokenVersion;
        private String envInfo;
        public Request(String userToken,String ssoid, String tokenVersion, String envInfo) {
            this.ssoid = ssoid;
            this.userToken = userToken;
            this.tokenVersion = tokenVersion;
            this.envInfo = envInfo;
            // Signed last, once all four fields hold their values.
            sign(this);
        }
    }

    @Keep
    public static class Response {
        public String ticket;
    }
}
