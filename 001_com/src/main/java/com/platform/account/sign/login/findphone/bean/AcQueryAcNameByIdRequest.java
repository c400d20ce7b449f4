/*
 * Request object that carries one account id, set once by the constructor and never changed.
 */
package com.platform.account.sign.login.findphone.bean;

import androidx.annotation.Keep;

@Keep
public class AcQueryAcNameByIdRequest {

    public final String accountId;

    public AcQueryAcNameByIdRequest(String accountId) {
        this.accountId = accountId;
    }
}
