/*
 * Request body for dissolving the family; it holds only the user token and calls sign after that
 * token is assigned.
 */
package com.platform.account.family.data.request;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class FamilyShareDissolvedFamily {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            super.sign(this);
        }
    }

}
