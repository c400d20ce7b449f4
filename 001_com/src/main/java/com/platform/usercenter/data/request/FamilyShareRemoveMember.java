/*
 * Builds the signed request that removes one member, named by memberSsoid, using the caller's
 * token; sign runs after both fields are set.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class FamilyShareRemoveMember {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private String userToken;

        private String memberSsoid;

        public Request(String userToken, String memberSsoid) {
            this.userToken = userToken;
            this.memberSsoid = memberSsoid;
            super.sign(this);
        }
    }
}
