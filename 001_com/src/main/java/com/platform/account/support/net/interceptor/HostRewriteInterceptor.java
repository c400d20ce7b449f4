/*
 * Rewrites the scheme of each outgoing request and, when the request has a business type, its host
 * as well, then sends the rewritten request down the chain. Subclasses decide the business type
 * for each request and how a host is taken out of a base URL. The scheme depends only on the
 * config held by ApiClient.Builder.configRef, so it is reset even when the host stays unchanged.
 */
package com.platform.account.support.net.interceptor;

import android.text.TextUtils;

import net.garrobex.ApiClient;
import net.garrobex.ClientConfigProvider;
import app.config7.EncodedStrings;
import debug.AcDebugFlags;
import account.nearlog.LogUtil2;
import com.platform.usercenter.support.network.UrlBuilder;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 服务Host重定向拦截器.
 */
public abstract class HostRewriteInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        String host = httpUrl.host();
        // A null or empty business type skips host selection and keeps the request's own host.
        // getBusinessType is called twice, so it should give the same value for the same request.
        if (!TextUtils.isEmpty(getBusinessType(request))) {
            String businessType = getBusinessType(request);
            // Preset so that any type other than the three named cases lands on the account base
            // host.
            host = extractHost(AcDebugFlags.getBaseUrl());
            switch (businessType) {
                case "account":
                    host = extractHost(AcDebugFlags.getBaseUrl());
                    break;
                case "vip":
                    host = extractHost(EncodedStrings.decodeString(""));
                    break;
                case "credit":
                    UrlBuilder.getCreditsUrl();
                    if (AcDebugFlags.debugEnabled) {
                        host = extractHost(UrlBuilder.getCreditsUrl());
                    } else {
                        host = extractHost(UrlBuilder.getCreditsUrl());
                    }
                    break;
                default:
                    break;
            }
        }

        String scheme;
        // Held weakly; once the provider is collected, requests fall back to https.
        WeakReference<ClientConfigProvider> weakReference = ApiClient.Builder.configRef;
        // plain http only when a config is present and turns SSL off
        boolean isHttpRequest = weakReference != null
                && weakReference.get() != null
                && weakReference.get().isSslDisabled();
        if (AcDebugFlags.debugEnabled) {
            scheme = isHttpRequest ? "http" : "https";
        } else {
            scheme = isHttpRequest ? "http" : "https";
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        builder.scheme(scheme);
        // Setting the encoded path keeps percent-escapes as they are; query and fragment carry
        // over from newBuilder().
        builder.encodedPath(httpUrl.encodedPath());
        final HttpUrl newUrl;
        // A null or empty host from extractHost keeps the original host, because HttpUrl.Builder
        // cannot build a URL without one.
        if (TextUtils.isEmpty(host)) {
            builder.host(httpUrl.host());
            newUrl = builder.build();
        } else {
            builder.host(host);
            newUrl = builder.build();
        }
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.url(newUrl);
        final Request newRequest = requestBuilder.build();
        LogUtil2.logWarningTagged("Final URL-----", newRequest.url().toString());
        return chain.proceed(newRequest);
    }

    /**
     * Get Business Type.
     *
     * @param request Request
     * @return String
     */
    public abstract String getBusinessType(Request request);

    /**
     * Extract Host.
     *
     * @param url New Url
     * @return String
     */
    public abstract String extractHost(String url);

}
