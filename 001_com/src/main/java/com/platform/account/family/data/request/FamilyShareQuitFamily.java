/*
 * Request body for leaving the given family as the current user; both fields are assigned before
 * sign is called, so signing sees their values.
 */
package com.platform.account.family.data.request;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class FamilyShareQuitFamily {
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
