/*
 * Request body for revoking an invitation already sent to the member named by memberSsoid; the
 * constructor assigns both fields before signing so the signature step sees them.
 */
package com.platform.account.family.data.request;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class FamilyShareRevokeInvite {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private String userToken;

        /**
         * 家庭成员用户id
         */
        private String memberSsoid;

        public Request(String userToken, String memberSsoid) {
            this.userToken = userToken;
            this.memberSsoid = memberSsoid;
            super.sign(this);
        }
    }
}
