/*
 * Request and response bodies for getting a ticket. The request holds a user token and is signed
 * by its base class once the token is set, and the response returns the ticket number.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;

/**
 * @package：com.platform.usercenter.data
 */
@Keep
public class GetTicketBean {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            this.sign(this);
        }
    }

    @Keep
    public static class Response {
        public String ticketNo;
    }

}
