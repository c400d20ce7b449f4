/*
 * Signed request carrying a user token and a business code; both final fields are set before
 * signing.
 */
package com.platform.usercenter.data.request;

public class CheckBindScreenPassParam extends BaseBizkRequestBean<CheckBindScreenPassParam> {
    private final String userToken;
    private final String businessCode;

    public CheckBindScreenPassParam(String userToken, String businessCode) {
        this.userToken = userToken;
        this.businessCode = businessCode;
        super.sign(this);
    }

}
