/*
 * Caches two device identifiers fetched from the ID SDK in volatile static fields, and initialises
 * the SDK on demand before each fetch.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.heytap.openid.sdk.HeytapIDSDK;

/**
  * Description: 缓存并获取DUID、GUID标识.
  */
public class AccountStdIdUtil {

    private static volatile String DUID = "";
    private static volatile String GUID = "";


    /**
     * 预加载
     */
    public static void init(Context context) {
        HeytapIDSDK.init(context);
    }

    public static void clear(Context context) {
        HeytapIDSDK.clear(context);
    }


    @WorkerThread
    public static String getDUID(Context context) {
        // A non-empty cached value is returned without touching the SDK.
        if (!TextUtils.isEmpty(DUID)) {
            return DUID;
        }

        HeytapIDSDK.init(context);
        if (HeytapIDSDK.isSupported()) {
            DUID = HeytapIDSDK.getDUID(context);
        }
        // A null from the SDK is returned as "" but left in the field, so the next call fetches
        // again; an unsupported SDK also refetches on every call.
        if (DUID == null) {
            return "";
        }
        return DUID;
    }

    @WorkerThread
    public static String getGUID(Context context) {
        if (!TextUtils.isEmpty(GUID)) {
            return GUID;
        }
        HeytapIDSDK.init(context);
        if (HeytapIDSDK.isSupported()) {
            GUID = HeytapIDSDK.getGUID(context);
        }
        if (GUID == null) {
            return "";
        }
        return GUID;
    }


    private AccountStdIdUtil() {
    }
}
