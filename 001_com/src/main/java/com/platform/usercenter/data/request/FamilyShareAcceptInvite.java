/*
 * Signed request for accepting a family invitation, sending the user token and the id of the
 * family to join.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class FamilyShareAcceptInvite {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        // 用户凭证
        private String userToken;
        // 加入家庭的唯一标识
        private String familyId;

        public Request(String userToken, String familyId) {
            this.userToken = userToken;
            this.familyId = familyId;
            super.sign(this);
        }
    }
}
