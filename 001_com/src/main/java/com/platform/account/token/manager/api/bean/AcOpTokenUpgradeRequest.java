/*
 * Body for opTokenUpgrade. Its constructor fills in the device context and the trusted package
 * list using the app context held by ProviderRouter's singleton.
 */
package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

import com.platform.usercenter.ac.utils.DeviceContext;

import app.component.ProviderRouter;

import app.common.io.PackageUtil;

import account.annotation.FieldMarker;

@Keep
public class AcOpTokenUpgradeRequest {

    @FieldMarker
    public DeviceContext context;

    public String[] packages;
    private String oneplusToken;
    private String ssoid;


    /**
     * The ticket is not stored in a field. It is only passed to PackageUtil.getTrustedPackages to
     * fill packages.
     */
    public AcOpTokenUpgradeRequest(String ssoid, String oneplusToken, String ticket) {
        ProviderRouter router = ProviderRouter.InstanceHolder.instance;
        this.context = DeviceContext.getInstance(router.appContext);
        this.ssoid = ssoid;
        this.oneplusToken = oneplusToken;
        this.packages = PackageUtil.getTrustedPackages(router.appContext, ticket);
    }
}
