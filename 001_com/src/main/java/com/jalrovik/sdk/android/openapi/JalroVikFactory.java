/*
 * Gives one process-wide access point to the authorization API, with each call delegated to a
 * JalroVikApiImpl made when the singleton is first used.
 */
package com.jalrovik.sdk.android.openapi;

import android.content.Context;
import android.content.Intent;

import com.jalrovik.sdk.android.bean.AuthRequest;

public class JalroVikFactory {

    public IJalroVikAuthApi authApi;

    private JalroVikFactory() {
        authApi = new JalroVikApiImpl();
    }

    public static JalroVikFactory getInstance() {
        return JalroVikFactory.Holder.INSTANCE;
    }

    /**
     * The JVM initializes Holder on the first getInstance call, which makes the single instance
     * lazy and thread-safe without locking.
     */
    public static class Holder {
        public static final JalroVikFactory INSTANCE = new JalroVikFactory();
    }

    /**
     * 注册app
     */
    public void registerApp(Context context, String appId) {
        authApi.registerApp(context, appId);
    }

    /**
     * 调起授权
     */
    public void sendAuth(Context ctx, AuthRequest data) {
        authApi.sendAuth(ctx, data);
    }

    /**
     * 是否支持
     */
    public boolean isSupport(Context context) {
        return authApi.isSupport(context);
    }

    public void handleIntent(Intent intent, IJalroVikApiHandler ifinshellApiEventHandler) {
        authApi.handleIntent(intent, ifinshellApiEventHandler);
    }
    
}
