/*
 * Builds a signed request that carries a user token and this device's id. The id is fetched from
 * the account core provider while the object is being constructed.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.tools.log.UCLogUtil;

public class OnlineDevicesParam extends BaseBizkRequestBean<OnlineDevicesParam> {

    private final String userToken;
    private final String deviceId;

    public OnlineDevicesParam(String userToken) {
        this.userToken = userToken;
        // Must run before sign, so the id is already in place on the signed object.
        deviceId = deviceId();
        super.sign(this);
    }

    private String deviceId() {
        // Starts empty, so a ComponentException yields an empty string instead of null. The error
        // is logged and construction goes on.
        String deviceId = "";
        try {
            deviceId = (HtClient.get().getComponentService()).getProvider(IAccountCoreProvider.class).getDeviceId();
        } catch (ComponentException e) {
            UCLogUtil.e("DeviceIdClass", "deviceId is error");
        }
        return deviceId;
    }
}
