/*
 * Signed parameters that pair a user token with a device imei; both are final and set before sign
 * runs.
 */
package com.platform.usercenter.data.request;

public class LotOutDeviceParam extends BaseBizkRequestBean<LotOutDeviceParam> {
    private final String userToken;
    private final String imei;

    public LotOutDeviceParam(String userToken, String imei) {
        this.userToken = userToken;
        this.imei = imei;
        super.sign(this);
    }
}
