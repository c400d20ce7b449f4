/*
 * Asks HostConfigManager2 to load host configuration for the request's scheme, host and port
 * before the request continues down the chain. Requests that NoIntercept excludes for this class,
 * or that are marked NoDynamicHost, skip the load.
 */
package net.landevex;

import com.platform.account.net.netrequest.annotation.NoDynamicHost;

import java.io.IOException;

import androidx.core.content.d_2;

import app.hostconfig.HostConfigManager2;

import log.CloudNetLog;


import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CloudHostConfigInterceptor extends BaseInterceptor {

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {

    Request request = chain.request();

    if (!shouldIntercept(request)) {
      CloudNetLog.warn("CloudHostConfigInterceptor", "no need intercept");
      return chain.proceed(request);
    }

    // The load runs only when the NoDynamicHost lookup returns null.
    boolean needDynamicHost =
        d_2.B(request, NoDynamicHost.class) == null;
    if (!needDynamicHost) {
      CloudNetLog.info(
          "CloudHostConfigInterceptor",
          Thread.currentThread() + "not intercept, no need dynamic host");
      return chain.proceed(request);
    }

    boolean isSuccess;

    // Locking on the class object makes loads from every instance and thread run one at a time.
    // The result is only logged, and the request proceeds unchanged whether the load succeeded or
    // not.
    synchronized (CloudHostConfigInterceptor.class) {
      isSuccess = HostConfigManager2.loadHostConfig(buildUrl(request));
      CloudNetLog.info(
          "CloudHostConfigInterceptor",
          Thread.currentThread() + ", isSuccess:" + isSuccess);
    }


    return chain.proceed(request);
  }
}
