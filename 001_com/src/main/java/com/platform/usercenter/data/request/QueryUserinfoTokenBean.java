/*
 * Pairs a signed request of an ssoId and a primary token with a Response made of public string
 * fields. These cover the user name, bound mobile and email, the expiry cause with its code and
 * title, two link URLs, the account name and a next process token.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class QueryUserinfoTokenBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        public String ssoId;
        public String primaryToken;

        public Request(String ssoId, String primaryToken) {
            this.ssoId = ssoId;
            this.primaryToken = primaryToken;
            // Called after both fields are assigned.
            super.sign(this);
        }
    }

    @Keep
    public static class Response {

        public String userName; //  用户名  否
        public String boundMobile; //  用户实际绑定手机号
        public String boundEmail; //  用户实际绑定邮箱
        public String expiredCause; // 授权过期信息描述
        public String expiredCauseCode; // 授权过期状态码
        public String expiredCauseTitle; // 授权过期消息标题
        public String linkUrl; // 链接地址  否
        public String cannotReceiveCodeUrl;
        public String accountName;

        public String nextProcessToken;
    }
}
