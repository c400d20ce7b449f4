/*
 * Merges three header maps built from the Context and AppEnvironment, then adds each entry whose
 * name and value are both non-blank to the request. Names are trimmed, and values are trimmed and
 * passed through encodeNonAsciiText. Failures while building the headers are logged, and the
 * request still proceeds.
 */
package net.landevex;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.net.utils.DeviceInfoUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import clientinfo.ClientHeaderUtils;

import log.CloudNetLog;

import net.torranor.AppEnvironment;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import header.CommonHeaderProvider;
import header.ExtraHeaderProvider;

/**
 * Adds common, extra and client headers to every request that NoIntercept does not exclude.
 */
public class HeaderInterceptor extends BaseInterceptor {

  public final Context context;
  public final AppEnvironment config;

  public HeaderInterceptor(Context context, AppEnvironment config) {
    this.context = context;
    this.config = config;
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();

    if (!shouldIntercept(request)) {
      CloudNetLog.warn("HeaderInterceptor", "no need intercept");
      return chain.proceed(request);
    }

    try {
      // The cast requires getCommonHeaders to return a HashMap. Any other map type, or a null
      // extra map in putAll, throws into the catch below, and the request proceeds with only the
      // headers added before the failure.
      Map<String, String> headerMap =
          (HashMap<String, String>) CommonHeaderProvider.getCommonHeaders(context, config);

      Map<String, String> extraMap =
          ExtraHeaderProvider.getExtraHeaders(context, config);

      // Later maps overwrite equal keys, so client headers win over extra ones, and extra
      // ones win over common ones.
      headerMap.putAll(extraMap);
      headerMap.putAll(ClientHeaderUtils.buildClientHeaders(config));

      if (!headerMap.isEmpty()) {
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
          String headerName = entry.getKey();
          String headerValue = entry.getValue();
          if (TextUtils.isEmpty(headerName) || TextUtils.isEmpty(headerValue)) {
            continue;
          }
          String encodeHeaderValue =
              DeviceInfoUtil.INSTANCE.encodeNonAsciiText(headerValue.trim());
          // addHeader appends, so a header already on the request with the same name is kept
          // alongside the new one. Rebuilding the request for each entry carries every addition
          // into the next.
          Request.Builder builder = request.newBuilder();
          builder.addHeader(headerName.trim(), encodeHeaderValue);
          request = builder.build();
        }
      }
    } catch (Exception e) {
      CloudNetLog.error("HeaderInterceptor", e.toString());
    }

    try {
      // Every exception from the rest of the chain, IOException included, is logged and rethrown
      // wrapped in a new IOException.
      return chain.proceed(request);
    } catch (Exception e) {
      CloudNetLog.error("HeaderInterceptor", e.toString());
      throw new IOException(e);
    }
  }
}
