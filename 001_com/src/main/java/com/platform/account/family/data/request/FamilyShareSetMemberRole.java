/*
 * Request body for changing a member's role; it names the member and the family, carries the new
 * role string, and signs in the constructor.
 */
package com.platform.account.family.data.request;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class FamilyShareSetMemberRole {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private String userToken;

        private String memberSsoid;

        private String familyId;

        /**
         * 角色分别为 CHILD: 孩子；  GROWNUP：大人；  FRIEND：朋友
         */
        private String role;

        public Request(String userToken, String memberSsoid, String familyId, String role) {
            this.userToken = userToken;
            this.memberSsoid = memberSsoid;
            this.familyId = familyId;
            this.role = role;
            // Called after all four fields are set, so signing sees their final values.
            super.sign(this);
        }
    }
}
