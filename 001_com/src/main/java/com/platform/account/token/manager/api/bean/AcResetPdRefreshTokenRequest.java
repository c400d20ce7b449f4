/*
 * Body for resetPdRefreshToken, holding final device id, ssoid, envInfo and the trusted package
 * list computed at construction.
 */
package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

import app.component.ProviderRouter;

import app.common.io.PackageUtil;

@Keep
public class AcResetPdRefreshTokenRequest {

    public final String ssoid;
    public final String envInfo;
    public final String deviceId;
    public final String[] packages;

    public AcResetPdRefreshTokenRequest(String deviceId, String ssoid, String envInfo, String ticket) {
        this.deviceId = deviceId;
        this.ssoid = ssoid;
        this.envInfo = envInfo;
        // The ticket only selects the package list and is not kept. The app context comes from
        // ProviderRouter's singleton.
        this.packages = PackageUtil.getTrustedPackages(ProviderRouter.InstanceHolder.instance.appContext, ticket);
    }

    @Keep
    public static class Response {

    }

}
