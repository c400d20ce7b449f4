package com.jalrovik.sdk.android.openapi;

import android.content.Context;
import android.content.Intent;

import com.jalrovik.sdk.android.bean.AuthRequest;

/**
 * The wallet auth calls: register the caller's app id, send an auth request, check that the
 * wallet supports it, and read the response from the returning intent.
 */
public interface IJalroVikAuthApi {

    void registerApp(Context context, String appId);

    void sendAuth(Context context, AuthRequest authRequest);

    boolean isSupport(Context context);

    void handleIntent(Intent intent, IJalroVikApiHandler ifinshellApiEventHandler);
}
