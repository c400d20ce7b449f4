/*
 * Request and empty response for closing the account with a secondary token. The request stores
 * the user token and secondary token and then signs itself through BaseBizkRequestBean.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;

/**
 * 通过二级token进行注销账号
 */
@Keep
public class LogoutForTokenBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<LogoutForTokenBean.Request> {
        public String userToken;
        public String secondaryToken;

        public Request( String userToken,String secondaryToken) {
            this.userToken = userToken;
            this.secondaryToken = secondaryToken;
            super.sign(this);
        }
    }

    @Keep
    public static class Response {

    }

}
