/*
 * Rewrites a request's scheme and host to the ones configured for its origin, which is looked up
 * in HostConfigStore by the scheme, host and port string from buildUrl. The region in
 * HostConfigStore.appConfig picks the entry, and without a region the "default" entry is used. The
 * original request goes on unchanged whenever a step falls through: NoIntercept exclusion,
 * NoDynamicHost, no config, or an empty or unparseable configured url.
 */
package net.landevex;

import android.text.TextUtils;

import com.platform.account.net.app.AppConfig;
import com.platform.account.net.netrequest.annotation.NoDynamicHost;

import java.io.IOException;

import androidx.core.content.d_2;

import app.hostconfig.HostConfigStore;
import app.params.FallbackParams;

import log.CloudNetLog;


import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CloudReplaceHostInterceptor extends BaseInterceptor {

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {

    Request request = chain.request();

    if (!shouldIntercept(request)) {
      CloudNetLog.warn("CloudReplaceHostInterceptor", "no need intercept");
      return chain.proceed(request);
    }

    boolean needDynamicHost =
        d_2.B(request, NoDynamicHost.class) == null;
    if (!needDynamicHost) {
      CloudNetLog.info("CloudReplaceHostInterceptor", "not intercept, no need change host");
      return chain.proceed(request);
    }

    String originUrl = buildUrl(request);

    // url for the configured region, else the "default" entry
    FallbackParams hostConfig = HostConfigStore.getHostConfig(originUrl);
    String url;
    if (hostConfig != null) {
      AppConfig appConfig = HostConfigStore.appConfig;
      if (appConfig != null && !TextUtils.isEmpty(appConfig.getRegion())) {
        String region = HostConfigStore.appConfig.getRegion();
        url = HostConfigStore.getHostConfig(originUrl).findValue(region, "default");
      } else if (HostConfigStore.getHostConfig(originUrl) != null) {
        url = HostConfigStore.getHostConfig(originUrl).values.get("default");
      } else {
        url = null;
      }
    } else {
      url = null;
    }

    CloudNetLog.warn("CloudReplaceHostInterceptor", "url = " + url);

    if (TextUtils.isEmpty(url)) {
      return chain.proceed(request);
    }

    String scheme = null;

    // plain http when https is disabled, otherwise the scheme of the configured url
    if (!TextUtils.isEmpty(url)) {
      AppConfig appConfig = HostConfigStore.appConfig;
      // An AppConfig with https off forces plain http even when the configured url says https. A
      // null AppConfig falls through to the configured url's own scheme.
      if (appConfig != null && !appConfig.isHttps()) {
        scheme = "http";
      } else {
        try {
          // HttpUrl.parse returns null for a string it cannot parse, which leaves scheme null.
          HttpUrl httpUrl = HttpUrl.parse(url);
          if (httpUrl != null) {
            scheme = httpUrl.scheme();
          }
        } catch (Exception e) {
          CloudNetLog.warn(
              "CloudReplaceHostInterceptor", "exception = " + e.getMessage());
        }
      }
    }

    String replaceHost = null;

    if (!TextUtils.isEmpty(url)) {
      try {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null) {
          replaceHost = httpUrl.host();
        }
      } catch (Exception e) {
        CloudNetLog.warn(
            "CloudReplaceHostInterceptor", "exception = " + e.getMessage());
      }
    }

    // Both parts are required. For example, a configured value with no scheme fails to parse, so
    // both stay null and the request goes out as it was.
    if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(replaceHost)) {
      return chain.proceed(request);
    }

    // Only the scheme and host are replaced; the original path, query and headers are kept.
    HttpUrl.Builder builder = request.url().newBuilder();
    builder.scheme(scheme);
    builder.host(replaceHost);

    HttpUrl httpUrl = builder.build();

    CloudNetLog.warn("CloudReplaceHostInterceptor", "final url = " + httpUrl);

    Request.Builder builder1 = request.newBuilder();
    builder1.url(httpUrl);

    Request newRequest = builder1.build();

    return chain.proceed(newRequest);
  }
}
