/*
 * The immutable body of an unbind call. It names the third-party account by id, name, token and
 * user id, and stores each value unchecked.
 */
package com.platform.account.userinfo.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcUnBindRequest {

    public final String thirdId;
    public final String thirdName;
    public final String thirdToken;
    public final String thirdUserId;

    public AcUnBindRequest(String thirdId, String thirdName, String thirdToken, String thirdUserId) {
        this.thirdId = thirdId;
        this.thirdName = thirdName;
        this.thirdToken = thirdToken;
        this.thirdUserId = thirdUserId;
    }
}
