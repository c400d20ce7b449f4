/*
 * Runs the inherited startup first, then sets up ComponentManager with debug off and with the
 * primary and secondary URLs from UrlBuilder.
 */
package com.heytap.usercenter.op.main;

import com.platform.usercenter.UserCenterProjectApplication;
import com.platform.usercenter.components.ComponentConfig;
import com.platform.usercenter.components.ComponentManager;
import com.platform.usercenter.support.network.UrlBuilder;

/**
 * 项目壳工程Application<br/>
 */
public class MainApplication extends UserCenterProjectApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        // Debug is set to false here whatever the build type.
        ComponentConfig componentConfig = new ComponentConfig.Builder(this)
                .setDebug(false)
                .setPrimaryUrl(UrlBuilder.getPrimaryUrl())
                .setSecondaryUrl(UrlBuilder.getSecondaryUrl())
                .build();
        ComponentManager.getInstance().init(componentConfig);

    }

}
