/*
 * Signed request carrying a user token and a process token, both assigned before sign(this) so
 * they enter the digest.
 */
package com.platform.usercenter.data.request;

public class BindScreenPassParam extends BaseBizkRequestBean<BindScreenPassParam> {
    private String processToken;
    private String userToken;

    public BindScreenPassParam(String userToken,String processToken) {
        this.userToken = userToken;
        this.processToken = processToken;
        super.sign(this);
    }
}
