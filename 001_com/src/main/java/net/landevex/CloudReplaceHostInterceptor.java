package net.landevex;

import android.text.TextUtils;

import com.platform.account.net.app.AppConfig;
import com.platform.account.net.netrequest.annotation.NoDynamicHost;

import java.io.IOException;

import common.AppContext;

import app.hostconfig.HostConfigStore;
import app.hostconfig.model.HostConfig;

import log.CloudNetLog;

import net.jalvovia.interceptor.RealInterceptorChain;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Rewrites the request to the scheme and host of the url configured for its origin. The config is
 * keyed by the origin's scheme and host, and the url is picked by region when one is set.
 */
public class CloudReplaceHostInterceptor extends BaseInterceptor {

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {

    Request request = ((RealInterceptorChain) chain).f;

    if (!shouldIntercept(request)) {
      CloudNetLog.warn("CloudReplaceHostInterceptor", "no need intercept");
      return ((RealInterceptorChain) chain).b(request);
    }

    boolean needDynamicHost =
        (NoDynamicHost) AppContext.getAnnotation(request, NoDynamicHost.class) == null;
    if (!needDynamicHost) {
      CloudNetLog.info("CloudReplaceHostInterceptor", "not intercept, no need change host");
      return ((RealInterceptorChain) chain).b(request);
    }

    String originUrl = buildUrl(request);

    // url for the configured region, else the "default" entry
    HostConfig hostConfig = HostConfigStore.getHostConfig(originUrl);
    String url;
    if (hostConfig != null) {
      AppConfig appConfig = HostConfigStore.appConfig;
      if (appConfig != null && !TextUtils.isEmpty(appConfig.getRegion())) {
        String region = HostConfigStore.appConfig.getRegion();
        url = HostConfigStore.getHostConfig(originUrl).getUrl(region, "default");
      } else if (HostConfigStore.getHostConfig(originUrl) != null) {
        url = HostConfigStore.getHostConfig(originUrl).urlMap.get("default");
      } else {
        url = null;
      }
    } else {
      url = null;
    }

    CloudNetLog.warn("CloudReplaceHostInterceptor", "url = " + url);

    // With no configured url for this origin or region, the original request continues untouched.
    if (TextUtils.isEmpty(url)) {
      RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
      return realInterceptorChain.c(
          request, realInterceptorChain.b, realInterceptorChain.c, realInterceptorChain.d);
    }

    String scheme = null;

    // plain http when https is disabled, otherwise the scheme of the configured url
    if (!TextUtils.isEmpty(url)) {
      AppConfig appConfig = HostConfigStore.appConfig;
      // When https is disabled, "http" is forced even if the configured url uses https. Otherwise
      // the configured url's own scheme is used.
      if (appConfig != null && !appConfig.isHttps()) {
        scheme = "http";
      } else {
        try {
          HttpUrl httpUrl = HttpUrl.n(url);
          if (httpUrl != null) {
            scheme = httpUrl.a;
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
        HttpUrl httpUrl = HttpUrl.n(url);
        if (httpUrl != null) {
          replaceHost = httpUrl.d;
        }
      } catch (Exception e) {
        CloudNetLog.warn(
            "CloudReplaceHostInterceptor", "exception = " + e.getMessage());
      }
    }

    // Both parts are required. If either is missing, nothing is rewritten, so configured and
    // original parts are never mixed.
    if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(replaceHost)) {
      RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
      return realInterceptorChain.c(
          request, realInterceptorChain.b, realInterceptorChain.c, realInterceptorChain.d);
    }

    // Only scheme and replaceHost are applied to the request's URL builder; nothing else from the
    // configured url is copied.
    HttpUrl.Builder builder = request.a.l();
    builder.g(scheme);
    builder.c(replaceHost);

    HttpUrl httpUrl = builder.a();

    CloudNetLog.warn("CloudReplaceHostInterceptor", "final url = " + httpUrl.i);

    Request.Builder builder1 = new Request.Builder(request);
    builder1.url(httpUrl);

    Request newRequest = builder1.a();

    RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
    return realInterceptorChain.c(
        newRequest, realInterceptorChain.b, realInterceptorChain.c, realInterceptorChain.d);
  }
}
