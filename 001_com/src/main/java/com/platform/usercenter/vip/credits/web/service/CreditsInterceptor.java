package com.platform.usercenter.vip.credits.web.service;

import android.text.TextUtils;

import com.platform.usercenter.support.webview.MarketActionManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gives the credits market's requests the market session's country ("X-Context-Country", the header
 * the app's requests carry it in) when the request has none.
 */
public class CreditsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String country = MarketActionManager.getInstance().getCountry();
        if (TextUtils.isEmpty(country) || request.header("X-Context-Country") != null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("X-Context-Country", country).build());
    }
}
