/*
 * Builds the signed request that sets one member's role in a family. familyId is a string here,
 * and role is passed as received, with no check against the GROWNUP, CHILD and FRIEND values that
 * FamilyMember knows.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * 设置成员角色
 */
@Keep
public class FamilyShareSetMemberRole {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private String userToken;

        private String memberSsoid;

        private String familyId;

        private String role;

        public Request(String userToken, String memberSsoid, String familyId, String role) {
            this.userToken = userToken;
            this.memberSsoid = memberSsoid;
            this.familyId = familyId;
            this.role = role;
            super.sign(this);
        }
    }

}
