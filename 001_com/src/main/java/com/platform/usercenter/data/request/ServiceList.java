/*
 * The outer bean is constructed without signing and nests a signed Request whose only payload is
 * the user token, which is set before signing.
 */
package com.platform.usercenter.data.request;

public class ServiceList extends BaseBizkRequestBean<ServiceList> {


    public ServiceList() {
    }

    public static class Request extends BaseBizkRequestBean<Request> {
        private final String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            super.sign(this);
        }
    }

}
