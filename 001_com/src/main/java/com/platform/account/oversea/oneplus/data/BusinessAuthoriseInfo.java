/*
 * Request body that holds a user token; the base class signs the object in the constructor, right
 * after the token is assigned.
 */
package com.platform.account.oversea.oneplus.data;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class BusinessAuthoriseInfo {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            sign(this);
        }
    }

}
