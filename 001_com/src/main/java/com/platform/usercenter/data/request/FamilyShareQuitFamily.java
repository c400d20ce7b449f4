/*
 * Builds the signed request for the caller to leave the family group with the given id; both
 * values are set before sign reads the object.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * 退出家庭组
 */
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
