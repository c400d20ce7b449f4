/*
 * Body for tokenRefreshAll, holding ssoid, envInfo and the trusted package list, all fixed at
 * construction.
 */
package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

import app.component.ProviderRouter;

import app.common.io.PackageUtil;

@Keep
public class AcTokenRefreshRequest {

    public final String ssoid;
    public final String envInfo;
    public final String[] packages;

    public AcTokenRefreshRequest(String ssoid, String envInfo, String ticket) {
        this.ssoid = ssoid;
        this.envInfo = envInfo;
        // The ticket is used only here to pick the packages. It is not a field, so it is not
        // serialized into the body.
        this.packages = PackageUtil.getTrustedPackages(ProviderRouter.InstanceHolder.instance.appContext, ticket);
    }
}
