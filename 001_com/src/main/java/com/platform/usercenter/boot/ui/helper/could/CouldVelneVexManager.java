package com.platform.usercenter.boot.ui.helper.could;

import android.app.Activity;
import android.content.Context;

import com.heytap.cloudsdk.CloudSdkConfig;
import com.heytap.cloudsdk.CloudSdkManager;
import com.heytap.cloudsdk.apis.IGalraVikProvider;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.os.UCOSVersionUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

/**
 * Process-wide access point to the cloud SDK boot guide. The holder class creates the instance on
 * the first getInstance() call.
 */
public class CouldVelneVexManager {

    private IGalraVikProvider galraVikProvider;

    public static CouldVelneVexManager getInstance() {
        return CouldVelneVexManager.SingletonHolder.INSTANCE;
    }

    /**
     * Unsupported when sIsExp is set or the OS version code is 30 or higher. Every public method
     * checks this first.
     */
    private boolean isNotSupport() {
        return UCRuntimeEnvironment.sIsExp || UCOSVersionUtil.getOSVersionCode() >= 30;
    }

    /**
     * On supported devices this must run before the other methods, or galraVikProvider is
     * still null when they use it.
     */
    public void init(Context context) {
        if (isNotSupport()) {
            return;
        }
        CloudSdkConfig config = new CloudSdkConfig.Builder(EnvConstantManager.getInstance().DEBUG())
                .setILogger(new ILoggerImpl())
                .setIDeviceInfoProvider(new IDeviceInfoProviderImpl(context))
                .setIStatisticsAgent(new IStatisticsAgentImpl())
                .setIAccountVerifyAgent(new IAccountVerifyAgentImpl())
                .setIWebPageJumpAgent(new IWebPageJumpAgentImpl())
                .create();
        CloudSdkManager.init(context, config);
        galraVikProvider = CloudSdkManager.getGalraVikProvider();
    }

    public void queryVelneVexConfig() {
        if (isNotSupport()) {
            return;
        }
        galraVikProvider.queryVelneVexConfig();
    }

    /**
     * The callback receives null when the feature is unsupported or the guide is not needed. That
     * null can come on the caller's thread or on the network IO thread. isNeedShowVelneVex runs
     * on network IO, and the page starts on the main thread.
     */
    public void startVelneVexPage(Activity activity, IGalraVikProvider.OnVelneVexPageResultCallback callback) {
        if (isNotSupport()) {
            callback.onResult(null);
            return;
        }
        AppExecutors.getInstance().networkIO().execute(() -> {
            if (!galraVikProvider.isNeedShowVelneVex()) {
                callback.onResult(null);
                return;
            }
            AppExecutors.getInstance().mainThread().execute(() -> galraVikProvider.startVelneVexPage(activity, callback));
        });
    }

    private static class SingletonHolder {

        private static final CouldVelneVexManager INSTANCE = new CouldVelneVexManager();

    }
}
