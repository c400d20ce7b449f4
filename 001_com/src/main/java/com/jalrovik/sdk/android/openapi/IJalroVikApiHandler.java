package com.jalrovik.sdk.android.openapi;

import com.jalrovik.sdk.android.bean.AuthResponse;

/**
 * Receives the wallet's auth response that handleIntent reads from the returning intent.
 */
public interface IJalroVikApiHandler {

    void onResp(AuthResponse authResponse);
}
