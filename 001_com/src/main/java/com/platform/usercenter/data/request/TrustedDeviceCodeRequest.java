/*
 * Signed request for a trusted-device code that pairs the user token with a device id fetched from
 * the account core provider during construction.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.tools.log.UCLogUtil;

public class TrustedDeviceCodeRequest extends BaseBizkRequestBean<TrustedDeviceCodeRequest> {

    private String userToken;

    private String deviceId;

    public TrustedDeviceCodeRequest(String userToken) {
        this.userToken = userToken;
        // The device id is resolved before sign, so it is in place when signing runs.
        this.deviceId = deviceId();
        sign(this);
    }

    private String deviceId() {
        try {
            IAccountCoreProvider coreProvider = HtClient.get().getComponentService().getProvider(IAccountCoreProvider.class);
            return coreProvider.getDeviceId();
        } catch (ComponentException e) {
            UCLogUtil.e("DeviceIdClass", "deviceId is error");
        }
        return "";
    }
}
