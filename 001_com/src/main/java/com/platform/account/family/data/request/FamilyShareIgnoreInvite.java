/*
 * Request body for ignoring an invitation from the given family; the constructor assigns the user
 * token and the family id, then signs.
 */
package com.platform.account.family.data.request;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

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
