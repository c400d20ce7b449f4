/*
 * Builds and holds one cloud-config controller for the account config center. The constructor
 * stores a network-availability callback and then initializes the controller with the app-wide
 * context, so the callback is in place before the library's network check can read it.
 * initCloudConfig chooses the environment, area code, build info, retry policy and default config
 * class. In non-release environments it also points the library at a directory under the app files
 * dir. Both the library's network check and isNetworkAvailable read the stored callback, and both
 * treat a missing callback as network available.
 */
package com.platform.usercenter.account.configcenter.cloudconfig;

import android.content.Context;
import android.util.ArrayMap;

import com.heytap.common.LogLevel;
import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.heytap.nearx.cloudconfig.Env;
import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.heytap.nearx.cloudconfig.device.ApkBuildInfo;
import com.heytap.nearx.cloudconfig.retry.CustomRetryPolicy;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.account.configcenter.api.CloudConfigKeyValueService;
import com.platform.usercenter.account.configcenter.core.IConfigNetworkCallback;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

import java.io.File;
import java.util.Map;

public class CloudConfigCtrlWrapper {

    /**
     * May be null; every read checks for null first and then reports the network as available.
     */
    public IConfigNetworkCallback configNetworkCallback;

    public CloudConfigCtrlWrapper(IConfigNetworkCallback networkCallback) {
        this.configNetworkCallback = networkCallback;
        initCloudConfig(BaseApp.mContext);
    }

    /**
     * Stays null until initCloudConfig first runs; once it is set, later calls skip the whole
     * build and keep the existing controller.
     */
    public CloudConfigCtrl cloudConfigCtrl;

    /**
     * The method is synchronized and checks for null first, so two threads racing into it still
     * build the controller at most once per wrapper.
     */
    public synchronized void initCloudConfig(Context context) {
        if (cloudConfigCtrl == null) {
            CloudConfigCtrl.Builder builder = new CloudConfigCtrl.Builder()
                    .productId("mdp_2070")
                    .apiEnv(getEnv())
                    .setBuildInfo(getBuildInfo(context))
                    .logLevel(EnvConstantManager.getInstance().DEBUG() ? LogLevel.LEVEL_VERBOSE : LogLevel.LEVEL_ERROR);

            // An area code from UcConfigManager's init param wins; getAreaCode is used only when
            // the init param or its area code is null.
            AreaCode areaCode = (UcConfigManager.getInstance().initParam == null || UcConfigManager.getInstance().initParam.areaCode == null)
                    ? getAreaCode() :  UcConfigManager.getInstance().initParam.areaCode;

            builder.areaCode(areaCode)
                    .setRetryPolicy(new CustomRetryPolicy(3, 30))
                    .defaultConfigs(CloudConfigKeyValueService.class)
                    .networkCallback(() -> {
                        if (configNetworkCallback != null) {
                            return configNetworkCallback.isNetworkAvailable();
                        } else {
                            return true;
                        }
                    });

            // Release builds keep the library's default config directory; other builds use a
            // directory under the app files dir, which is created when it is missing.
            if (getEnv() != Env.RELEASE) {
                String configPath;
                if (getEnv() == Env.TEST) {
                    configPath = context.getFilesDir() + File.separator + "testCloud";
                } else {
                    configPath = context.getFilesDir() + File.separator + "devCloud";
                }
                File file = new File(configPath);
                if (!file.exists()) {
                    UCLogUtil.i("Ac-UcConfigCenter", "test dir is not exits");
                    file.mkdir();
                }
                UCLogUtil.e("Ac-UcConfigCenter", "test Path is : " + configPath);

                builder.configDir(configPath);
            }

            cloudConfigCtrl = builder.build(context);
        }
    }

    /**
     * When sIsExp is false the result is always CN. Otherwise region mark IN maps to SA and any
     * other mark maps to SEA.
     */
    public static AreaCode getAreaCode() {
        AreaCode areaCode = AreaCode.CN;
        if (!UCRuntimeEnvironment.sIsExp) {
            areaCode = AreaCode.CN;
        } else {
            String regionMark = UCDeviceInfoUtil.getRegionMark();
            switch (regionMark) {
                case "IN":
                    areaCode = AreaCode.SA;
                    break;
                default:
                    areaCode = AreaCode.SEA;
                    break;
            }
            UCLogUtil.e("Ac-UcConfigCenter", "areaCode regionMark=" + regionMark + ",areaCode=" + areaCode);
        }
        return areaCode;
    }

    /**
     * C_exp holds sIsExp as 1 or 0. Each custom init-param entry with a non-null key and value is
     * added with a C_ prefix, so key abc becomes C_abc.
     */
    private ApkBuildInfo getBuildInfo(Context context) {
        Map<String, String> buildExtend = new ArrayMap<>();
        buildExtend.put("C_exp", UCRuntimeEnvironment.sIsExp ? "1" : "0");
        if (UcConfigManager.getInstance().initParam != null && UcConfigManager.getInstance().initParam.customMap != null) {
            for (Map.Entry<String, String> entry : UcConfigManager.getInstance().initParam.customMap.entrySet()) {
                if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                    buildExtend.put("C_" + entry.getKey(), entry.getValue());
                }
            }
        }

        return new ApkBuildInfo("",
                ApkInfoHelper.getCommitHash(context),
                UCDeviceInfoUtil.getCurRegion(), 0, buildExtend);
    }

    /**
     * ENV values 1, 2, 4 and 5 map to TEST; every other value, including 0 and 3, maps to RELEASE.
     */
    private Env getEnv() {
        int env = EnvConstantManager.getInstance().ENV();
        return (env == 1 ||
                env == 2 ||
                env == 4 ||
                env == 5) ? Env.TEST : Env.RELEASE;
    }

    /**
     * Applies the same null rule as the lambda given to the library, for callers outside the
     * library.
     */
    public boolean isNetworkAvailable() {
        if (configNetworkCallback == null) {
            return true;
        } else {
            return configNetworkCallback.isNetworkAvailable();
        }
    }
}
