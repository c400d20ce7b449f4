/*
 * The immutable body of a bind call. Every field is public, final and set once in the constructor
 * with no checks, so null arguments pass through unchanged. isForceBind is the only flag, and ext1
 * and ext2 are passed as given.
 */
package com.platform.account.userinfo.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcBindRequest {

    public final String thirdId;
    public final String dataType;
    public final String thirdToken;
    public final String thirdUserId;
    public final boolean isForceBind;
    public final String ext1;
    public final String ext2;

    public AcBindRequest(String thirdId, String dataType, String thirdToken, String thirdUserId, boolean isForceBind,
            String ext1, String ext2) {
        this.thirdId = thirdId;
        this.dataType = dataType;
        this.thirdToken = thirdToken;
        this.thirdUserId = thirdUserId;
        this.isForceBind = isForceBind;
        this.ext1 = ext1;
        this.ext2 = ext2;
    }
}
