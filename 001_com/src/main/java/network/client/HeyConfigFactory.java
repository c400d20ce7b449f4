/*
 * Builds the HeyConfig.Builder that NetworkManager places on ApiClient.Builder. The test flag
 * picks the TEST env with verbose logging; false picks RELEASE with logging off.
 */
package network.client;

import com.heytap.common.LogLevel;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.heytap.okhttp.extension.HeyConfig;

import app.common.io.DeviceInfo2;
import app.component.ProviderRouter;
import app.env.PackageUtils;

public class HeyConfigFactory {
    public HeyConfigFactory() {
    }

    public static HeyConfig.Builder createConfig(boolean test) {
        if (DeviceInfo2.isOverseas()) {
            return new HeyConfig.Builder().setEnv(test ? ApiEnv.TEST : ApiEnv.RELEASE).setLogLevel(test ? LogLevel.LEVEL_VERBOSE : LogLevel.LEVEL_NONE);
        }
        // Outside overseas builds, the region is fixed to "CN" with the app's version code as its
        // version, and cloud config id 62088 is set for AreaCode.CN.
        return new HeyConfig.Builder().setRegionAndVersion("CN", String.valueOf(PackageUtils.getVersionCode(ProviderRouter.InstanceHolder.instance.context))).setEnv(test ? ApiEnv.TEST : ApiEnv.RELEASE).setLogLevel(test ? LogLevel.LEVEL_VERBOSE : LogLevel.LEVEL_NONE).setCloudConfig(62088L, AreaCode.CN);
    }
}
