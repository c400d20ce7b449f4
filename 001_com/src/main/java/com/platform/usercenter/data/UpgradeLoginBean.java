/*
 * Request body for an upgrade login, holding a ticket number and environment info on top of the
 * shared base request fields.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;

@Keep
public class UpgradeLoginBean {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private String ticketNo;
        public final String envInfo;

        public Request(String key, String envInfo) {
            this.ticketNo = key;
            this.envInfo = envInfo;
        }
    }
}
