/*
 * Request body for accepting a family-share invitation, holding the user token and the target
 * family id.
 */
package com.platform.account.family.data.request;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class FamilyShareAcceptInvite {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private String userToken;

        private String familyId;

        public Request(String userToken, String familyId) {
            this.userToken = userToken;
            this.familyId = familyId;
            // sign is called only after both fields are assigned, so it sees their final values.
            super.sign(this);
        }
    }
}
