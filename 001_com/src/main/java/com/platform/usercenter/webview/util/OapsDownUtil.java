/*
 * Wraps one shared OAPS DownloadApi instance for syncing, starting, pausing and cancelling app
 * downloads by package name, and for registering download interceptors. initOapsDown must run
 * first: it creates the instance only once, using config-center keys with manifest meta-data as
 * the fallback. Until then, or when the instance reports no support, every operation logs a
 * warning and returns false; unRegister returns nothing. The OAPS_DOWN_STATE_ fields are public
 * numeric state codes, and none of them is read in this class.
 */
package com.platform.usercenter.webview.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenrenia.oaps.api.download.DownloadApi;
import com.fenrenia.oaps.api.download.DownloadConfig;
import com.fenrenia.oaps.api.download.DownloadParams;
import com.fenrenia.oaps.api.download.IDownloadIntercepter;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class OapsDownUtil {
    private static final String TAG = "OapsDownUtil ";
    /**
     * Null until initOapsDown runs. Every operation checks it together with support().
     */
    private static DownloadApi mDownlaodApi;
    /**
     * Guards initialization so that only the first caller builds the download instance, even when
     * calls come from several threads.
     */
    private static AtomicBoolean initOapsDown = new AtomicBoolean(false);

    public static int OAPS_DOWN_STATE_UNINITIALIZED = -1;
    public static int OAPS_DOWN_STATE_STARTED = 0;
    public static int OAPS_DOWN_STATE_PREPARE = 1;
    public static int OAPS_DOWN_STATE_PAUSED = 2;
    public static int OAPS_DOWN_STATE_FINISHED = 3;
    public static int OAPS_DOWN_STATE_INSTALLING = 4;
    public static int OAPS_DOWN_STATE_INSTALLED = 5;
    public static int OAPS_DOWN_STATE_FAILED = 8;
    public static int OAPS_DOWN_STATE_UPDATE = 11;
    public static int OAPS_DOWN_STATE_RESERVED = 12;

    public static boolean sync(String pkgName) {

        // True means the sync request was handed to the API; it does not report whether a download
        // is needed.
        boolean needDown = false;
        if (mDownlaodApi != null && mDownlaodApi.support()) {
            mDownlaodApi.sync(pkgName);
            needDown = true;
        } else {
            UCLogUtil.w("", "OapsDownUtil sync no support");
        }
        return needDown;
    }

    public static boolean down(String pkgName, String adId, String adContent, String adPos) {

        boolean download = false;
        if (mDownlaodApi != null && mDownlaodApi.support()) {
            // The package's state is synced before the download is started.
            mDownlaodApi.sync(pkgName);

            // adId falls back to 0 when it is null or not a number. For example, "12a" logs the
            // parse error and sends 0.
            int adIdInt = 0;
            try {
                adIdInt = Integer.parseInt(adId);
            } catch (Exception e) {
                UCLogUtil.e(TAG,e);
            }

            DownloadParams downloadParams = DownloadParams.newBuilder()
                    .setPkgName(pkgName)
                    .setAdContent(adContent)
                    .setAdId(adIdInt)
                    .setAdPos(adPos).build();

            // True means the start request was issued, not that the download succeeded.
            mDownlaodApi.start(downloadParams);
            download = true;
            UCLogUtil.d("", "OapsDownUtil down:" + pkgName);
        } else {
            UCLogUtil.w("", "OapsDownUtil down no support");
        }
        return download;
    }

    public static boolean pause(String pkgName) {

        boolean pause = false;
        if (mDownlaodApi != null && mDownlaodApi.support()) {
            mDownlaodApi.pause(pkgName);
            pause = true;
            UCLogUtil.d("", "OapsDownUtil pause:" + pkgName);
        } else {
            UCLogUtil.w("", "OapsDownUtil pause no support");
        }
        return pause;
    }

    public static boolean cancel(String pkgName) {

        boolean cancel = false;
        if (mDownlaodApi != null && mDownlaodApi.support()) {
            mDownlaodApi.cancel(pkgName);
            cancel = true;
            UCLogUtil.d("", "OapsDownUtil cancel:" + pkgName);
        } else {
            UCLogUtil.w("", "OapsDownUtil cancel no support");
        }
        return cancel;
    }

    public static boolean register(IDownloadIntercepter iDownloadIntercepter) {

        boolean register = false;
        if (mDownlaodApi != null && mDownlaodApi.support()) {
            mDownlaodApi.register(iDownloadIntercepter);
            register = true;
        } else {
            UCLogUtil.w("", "OapsDownUtil register no support");
        }
        return register;
    }

    public static void unRegister(IDownloadIntercepter iDownloadIntercepter) {

        if (mDownlaodApi != null && mDownlaodApi.support()) {
            mDownlaodApi.unRegister(iDownloadIntercepter);
        } else {
            UCLogUtil.w("", "OapsDownUtil unRegister no support");
        }
    }

    @NonNull
    private static String getDefaultOapsKey() {
        // getMetaIntValue already returns a String. A missing entry reads as "0" and a failed
        // package lookup as "".
        return String.valueOf(OMSOAuthOutHelper.getMetaIntValue("oaps_down_skey"));
    }

    private static String getDefaultSecret() {
        return OMSOAuthOutHelper.getMetaStringValue("oaps_down_secret");
    }

    /**
     * 初始化 OAPS Sdk
     */
    public static void initOapsDown(Context context) {

        // compareAndSet sets the flag before the work runs, so any later call returns at once,
        // even if this initialization throws.
        if (initOapsDown.compareAndSet(false, true)) {

            // The config-center values for "oapsKey" and "oapsSecret" take priority over the
            // manifest meta-data defaults.
            String skey = UcConfigManager.getInstance().getValue("oapsKey", getDefaultOapsKey(), String.class);
            String secret = UcConfigManager.getInstance().getValue("oapsSecret", getDefaultSecret(), String.class);
            //初始化参数
            DownloadConfig downloadConfig = new DownloadConfig();
            downloadConfig.setKey(skey)
                    .setSecret(secret)
                    .setMaxCount(3)
                    .setAutoDelApk(true)
                    .setIsolatedDownload(false);

            //获取下载实例
            mDownlaodApi = DownloadApi.getInstance()
                    .init(context.getApplicationContext(), downloadConfig);

            mDownlaodApi.setDebuggable(true);
        }
    }
}
