package com.platform.usercenter.account.net;

import com.heytap.common.LogLevel;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.heytap.okhttp.extension.HeyConfig;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

/**
 * HTTP DNS settings for the network builder: overseas builds set only env and log level, inland
 * builds also fix the region to "CN" with the app version and the cloud config product.
 */
public final class HeytapDnsConfig {
    private static final long PRODUCT_ID = 62088L;

    private HeytapDnsConfig() {
    }

    public static HeyConfig.Builder getHeyConfig(boolean isDebug) {
        HeyConfig.Builder builder = new HeyConfig.Builder()
                .setEnv(isDebug ? ApiEnv.TEST : ApiEnv.RELEASE)
                .setLogLevel(isDebug ? LogLevel.LEVEL_VERBOSE : LogLevel.LEVEL_NONE);
        if (UCRuntimeEnvironment.sIsExp) {
            return builder;
        }
        return builder.setRegionAndVersion("CN", ApkInfoHelper.getVersionName(BaseApp.mContext))
                .setCloudConfig(PRODUCT_ID, AreaCode.CN);
    }
}
