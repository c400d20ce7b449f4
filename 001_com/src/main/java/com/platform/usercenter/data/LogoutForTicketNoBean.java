/*
 * Request and empty response for closing the account with a business-built ticket. The request
 * holds the user token, ticket number, app id and business id, and calls sign from
 * BaseBizkRequestBean only after all four are assigned.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;

/**
 * 通过业务构造票据进行注销账号
 */
@Keep
public class LogoutForTicketNoBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<LogoutForTicketNoBean.Request> {
        public String userToken;
        public String ticketNo;
        public String appId;
        public String businessId;

        public Request( String userToken,String ticketNo, String appId, String businessId) {
            this.userToken = userToken;
            this.ticketNo = ticketNo;
            this.appId = appId;
            this.businessId = businessId;
            super.sign(this);
        }
    }

    @Keep
    public static class Response {

    }

}
