/*
 * Builds the signed request that withdraws an invitation, keyed by the caller's token and the
 * invited member's ssoid rather than a message id.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * 撤回邀请
 */
@Keep
public class FamilyShareRevokeInvite {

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
