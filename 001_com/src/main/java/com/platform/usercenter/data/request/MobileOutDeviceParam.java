/*
 * Signed parameters carrying a kickout token and the user token; only userToken is final, and sign
 * runs after both are set.
 */
package com.platform.usercenter.data.request;

public class MobileOutDeviceParam extends BaseBizkRequestBean<MobileOutDeviceParam> {
    private String kickoutToken;
    private final String userToken;

    public MobileOutDeviceParam(String kickoutToken, String userToken) {
        this.kickoutToken = kickoutToken;
        this.userToken = userToken;
        super.sign(this);
    }
}
