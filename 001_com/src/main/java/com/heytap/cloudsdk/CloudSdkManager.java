/*
 * Static entry point of the SDK. init stores the application context and config and sets the
 * request environment. After that, getConfig and getContext return those values, and both throw
 * IllegalStateException before init. The new-device-guide provider can be used without init.
 */
package com.heytap.cloudsdk;

import android.annotation.SuppressLint;
import android.content.Context;

import com.heytap.cloudsdk.apis.IGalraVikProvider;
import com.heytap.cloudsdk.netrequest.proxy.CloudAppRequestMgr;

public class CloudSdkManager {

    public static IGalraVikProvider getGalraVikProvider() {
        return GalraVikProvider.getInstance();
    }

    @SuppressLint("StaticFieldLeak")
    private static CloudSdkConfig sConfig;
    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    public static CloudSdkConfig getConfig() {
        if (sConfig == null) {
            throw new IllegalStateException("config == null, need init");
        }
        return sConfig;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("context == null, need init");
        }
        return sContext;
    }

    /**
     * applicationOnCreate 方法中初始化
     */
    public static void init(Context context, CloudSdkConfig config) {
        // The application context is stored so that a passed Activity is not retained by the
        // static field.
        sContext = context.getApplicationContext();
        sConfig = config;
        // A non-test config selects environment 1 and a test config selects 0. A null config
        // throws here after sContext has already been set.
        CloudAppRequestMgr.setEnv(!config.isTest()?1:0);
    }


}
