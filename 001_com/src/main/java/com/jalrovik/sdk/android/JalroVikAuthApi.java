package com.jalrovik.sdk.android;

import android.content.Context;

import com.jalrovik.sdk.android.bean.AuthRequest;
import com.jalrovik.sdk.android.openapi.JalroVikFactory;

/**
 * Static entry of the wallet auth SDK; every call goes to the shared JalroVikFactory.
 */
public final class JalroVikAuthApi {

    private JalroVikAuthApi() {
    }

    public static void registerApp(Context context, String appId) {
        JalroVikFactory.getInstance().registerApp(context, appId);
    }

    public static void sendAuth(Context context, AuthRequest authRequest) {
        JalroVikFactory.getInstance().sendAuth(context, authRequest);
    }

    public static boolean isSupport(Context context) {
        return JalroVikFactory.getInstance().isSupport(context);
    }
}
