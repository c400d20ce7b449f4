/*
 * Exposes the Heytap push SDK through the /export/pushHelper route. init hands the SDK the context
 * and a log flag taken from Logger, and initMcs registers only when no register ID is held yet and
 * the device supports push. registerPush reads the app key and secret from manifest meta-data
 * chosen by environment. SDK exceptions are logged rather than thrown, and the register callback
 * only logs its result.
 */
package com.platform.usercenter.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;

import com.platform.usercenter.common.api.IPushProvider;
import com.platform.usercenter.tools.env.EnvConstantManager;

import jd.Logger;

import za.PushConfigurer;

@Route(path = "/export/pushHelper")
public class PushHelper implements IPushProvider, IProvider, com.platform.usercenter.account.push.IPush {

    @Override
    public String getRegisterID() {
        return HeytapPushManager.getRegisterID();
    }

    @Override
    public void init(Context context) {
        try {
            boolean needLog = Logger.getLogLevel();
            HeytapPushManager.init(context, needLog);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void initMcs(Context context) {
        // A non-empty register ID means one is already held, so returning here avoids registering
        // again on each call.
        if (!TextUtils.isEmpty(getRegisterID())) {
            return;
        }
        try {
            boolean isSupport = HeytapPushManager.isSupportPush(context);
            if (isSupport) {
                registerPush(context);
            } else {
                Logger.info("PushHelper initMcs unSupportPush");
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    private void registerPush(Context context) {
        String appKey;
        String appSecret;
        // ENV() 0 selects the release key and secret; any other value selects the _DEBUG entries.
        if (EnvConstantManager.getInstance().ENV() == 0) {
            appKey = readMetaData(context, "com.heytap.usercenter.PUSH_KEY");
            appSecret = readMetaData(context, "com.heytap.usercenter.PUSH_SECRET");
        } else {
            appKey = readMetaData(context, "com.heytap.usercenter.PUSH_KEY_DEBUG");
            appSecret = readMetaData(context, "com.heytap.usercenter.PUSH_SECRET_DEBUG");
        }

        // PushConfigurer is initialised before register, and both receive the application context
        // rather than the passed one.
        PushConfigurer.init(context.getApplicationContext());
        HeytapPushManager.register(context.getApplicationContext(), appKey, appSecret, new ICallBackResultService() {
            // Only onRegister acts, logging the returned string; result codes and all other
            // callbacks are ignored, so failures are not reported to callers.
            @Override
            public void onRegister(int code, String s) {
                Logger.debug("opush = " + s);

            }

            @Override
            public void onUnRegister(int code) {

            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onGetPushStatus(int code, int status) {

            }

            @Override
            public void onGetNotificationStatus(int code, int i1) {

            }

            @Override
            public void onSetPushTime(int code, String msg) {

            }
        });
    }

    /**
     * Returns the string stored under key in this package's manifest meta-data, or an empty string
     * when the lookup throws, e.g. when package info or the meta-data bundle is missing.
     */
    private String readMetaData(Context context, String key) {
        String value = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            value = applicationInfo.metaData.getString(key);
        } catch (Exception e) {
            Logger.info(e.getLocalizedMessage());
        }

        return value;
    }
}
