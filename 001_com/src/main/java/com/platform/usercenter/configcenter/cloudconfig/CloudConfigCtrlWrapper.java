/*
 * Builds one cloud config controller per wrapper, configured from runtime state: environment,
 * region, build flags and log level. It reads UcConfigManager's initParam for custom flags and
 * BaseApp.mContext for the context, so both should be set before the wrapper is constructed. The
 * supplied network callback decides whether the controller may go online; without a callback, the
 * network counts as available.
 */
package com.platform.usercenter.configcenter.cloudconfig;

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
import com.platform.usercenter.configcenter.api.CloudConfigKeyValueService;
import com.platform.usercenter.configcenter.core.IConfigNetworkCallback;
import com.platform.usercenter.configcenter.data.param.ConfigInitParam;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

import java.io.File;
import java.util.Map;

/**
 * 对 CloudConfigCtrl 进行了简单的封装，避免主动调用的时候进行配置
 */
public class CloudConfigCtrlWrapper {

    public CloudConfigCtrl cloudConfigCtrl;
    /**
     * 用于业务外部回调用户状态以及请求状态
     */
    public IConfigNetworkCallback configNetworkCallback;


    /**
     * Builds the controller at once with BaseApp.mContext, so that context must already be set.
     */
    public CloudConfigCtrlWrapper(IConfigNetworkCallback configNetworkCallback) {
        this.configNetworkCallback = configNetworkCallback;
        // 初始化云控
        initCloudConfig(BaseApp.mContext);
    }


    /**
     * Non-export builds always use CN. Export builds map region "IN" to SA, and any other region,
     * such as "ID", to SEA.
     */
    public static AreaCode getAreaCode() {
        if (!UCRuntimeEnvironment.sIsExp) {
            return AreaCode.CN;
        } else {
            String region = UCDeviceInfoUtil.getRegionMark();
            AreaCode areaCode = AreaCode.SEA;
            switch (region) {
                case "IN":
                    areaCode = AreaCode.SA;
                    break;
            }
            UCLogUtil.e("UcConfigCenter", "areaCode regionMark=" + region + ",areaCode=" + areaCode);
            return areaCode;
        }
    }

    /**
     * Turns initParam.customMap into build flags with a "C_" prefix and drops entries whose key or
     * value is null. For example, {"channel": "a"} becomes {"C_channel": "a", "C_exp": "0"} on a
     * non-export build.
     */
    private ApkBuildInfo getBuildInfo(Context context) {
        Map<String, String> initFlag = new ArrayMap<>();
        ConfigInitParam initParam = UcConfigManager.getInstance().initParam;
        if (initParam != null && initParam.customMap != null) {

            // C_exp is written after this loop, so a custom key "exp" is always overwritten by the
            // runtime flag.
            for (Map.Entry<String, String> entry : initParam.customMap.entrySet()) {
                if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                    initFlag.put("C_" + entry.getKey(), entry.getValue());
                }
            }
        }

        // exp 标记
        initFlag.put("C_exp", UCRuntimeEnvironment.sIsExp ? "1" : "0");

        return new ApkBuildInfo("", ApkInfoHelper.getCommitHash(context), UCDeviceInfoUtil.getCurRegion(),0, initFlag);
    }

    private Env getEnv() {
        int env = EnvConstantManager.getInstance().ENV();
        // Environment values 1, 2 and 4 select TEST. Every other value selects RELEASE.
        if (env == 1 || env == 2 || env == 4) {
            return Env.TEST;
        }

        return Env.RELEASE;

    }

    private boolean isEnableRandomTimeRequest() {
        return true;
    }

    /**
     * 初始化NearX相关的东西
     */
    public synchronized void initCloudConfig(Context context) {
        // Synchronized, with a null check, so repeated calls on one wrapper build the controller
        // only once.
        if (cloudConfigCtrl == null) {
            CloudConfigCtrl.Builder builder = new CloudConfigCtrl.Builder().productId("mdp_291").
                    apiEnv(getEnv())
                    .setBuildInfo(getBuildInfo(context))
                    .setHttpClient(new CloudConfigOKHttpRequestHandler())
                    .logLevel(EnvConstantManager.getInstance().DEBUG() ? LogLevel.LEVEL_VERBOSE : LogLevel.LEVEL_ERROR)
                    .areaCode(getAreaCode())
                    .setRetryPolicy(new CustomRetryPolicy(3, 30L))
                    // 设置默认config
                    .defaultConfigs(CloudConfigKeyValueService.class)
                    // 设置随机时间
                    .enableRandomTimeRequest(isEnableRandomTimeRequest())
                    .networkCallback(() -> configNetworkCallback != null ? configNetworkCallback.isNetworkAvailable() : true);

            // Only non-release builds set configDir, which points to a folder under the app's
            // files directory. The folder is created if missing.
            if (getEnv() != Env.RELEASE) {
                String configDir;
                if (getEnv() == Env.TEST) {
                    configDir = context.getFilesDir() + File.separator + "testCloud";
                } else {
                    configDir = context.getFilesDir() + File.separator + "devCloud";
                }
                File filePath = new File(configDir);

                if (!filePath.exists()) {
                    UCLogUtil.i("UcConfigCenter", "test dir is not exits");
                    filePath.mkdir();
                }
                UCLogUtil.e("UcConfigCenter", "test Path is : " + configDir);
                builder.configDir(configDir);

            }
            // Nothing is cached if build throws, so a later call retries the whole setup.
            cloudConfigCtrl = builder.build(context);
        }
    }

    /**
     * 用户网络是否可用
     */
    public boolean isNetworkAvailable() {
        // With no callback supplied, the network is reported as available. The controller's
        // network check uses the same rule.
        if (configNetworkCallback == null) {
            return true;
        }
        return configNetworkCallback.isNetworkAvailable();
    }


}
