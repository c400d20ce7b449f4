/*
 * Request body for removing the member named by memberSsoid from the family; the constructor
 * stores the token and the member id, then signs.
 */
package com.platform.account.family.data.request;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class FamilyShareRemoveMember {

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
