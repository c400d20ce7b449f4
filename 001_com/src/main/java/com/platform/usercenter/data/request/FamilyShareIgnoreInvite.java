/*
 * Builds the signed request that declines a family invitation, identified by the caller's token
 * and the family id, which is passed as a string.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class FamilyShareIgnoreInvite {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private String userToken;

        private String familyId;

        public Request(String userToken, String familyId) {
            this.userToken = userToken;
            this.familyId = familyId;
            super.sign(this);
        }
    }
}
