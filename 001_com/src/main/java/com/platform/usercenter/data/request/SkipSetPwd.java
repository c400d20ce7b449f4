/*
 * Signed request whose only payload is the user token, assigned before signing.
 */
package com.platform.usercenter.data.request;

public class SkipSetPwd extends BaseBizkRequestBean<SkipSetPwd> {
    private final String userToken;

    public SkipSetPwd(String userToken) {
        this.userToken = userToken;
        super.sign(this);
    }
}
