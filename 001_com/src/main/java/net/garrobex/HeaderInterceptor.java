/*
 * Adds common, extra and client headers to each request that BaseInterceptor's shouldIntercept
 * accepts, then passes it down the OkHttp chain. The three header maps are merged into one, later
 * maps overriding earlier keys, and each entry with a non-empty key and value is appended with a
 * trimmed key and a trimmed, non-ASCII-encoded value.
 */
package net.garrobex;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import clientinfo.ClientHeaderUtils;
import header.CommonHeaderProvider;
import header.ExtraHeaderProvider;
import log.CloudNetLog;
import net.torranor.AppEnvironment;
import net.landevex.BaseInterceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.platform.account.net.utils.DeviceInfoUtil;

public class HeaderInterceptor extends BaseInterceptor {

    private static final String TAG = "HeaderInterceptor";

    public final AppEnvironment paramProvider;
    public final Context context;

    public HeaderInterceptor(Context context, AppEnvironment paramProvider) {
        this.context = context;
        this.paramProvider = paramProvider;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        final Request origRequest = chain.request();

        if (!shouldIntercept(origRequest)) {
            CloudNetLog.warn(TAG, "no need intercept");
            return chain.proceed(origRequest);
        }

        Request authReq = origRequest;
        try {

            Map<String, String> commonHeaders = CommonHeaderProvider.getCommonHeaders(context, paramProvider);
            Map<String, String> extraHeaders = ExtraHeaderProvider.getExtraHeaders(context, paramProvider);
            // The common map is cast to HashMap and mutated; if the cast or a provider throws, the
            // catch below logs it and the request proceeds with whatever headers were added by
            // then.
            HashMap<String, String> header = (HashMap<String, String>) commonHeaders;
            header.putAll(extraHeaders);

            Map<String, String> clientHeaders = ClientHeaderUtils.buildClientHeaders(paramProvider);
            header.putAll(clientHeaders);

            if (!header.isEmpty()) {
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        String headerValue = DeviceInfoUtil.INSTANCE.encodeNonAsciiText(value.trim());
                        // A new Request is built per header; addHeader keeps any header of the
                        // same name already on the request rather than replacing it.
                        Request.Builder requestBuilder = authReq.newBuilder();
                        requestBuilder.addHeader(key.trim(), headerValue);
                        authReq = requestBuilder.build();
                    }
                }
            }
        } catch (Exception e) {
            CloudNetLog.error(TAG, e.toString());
        }

        // Any failure from proceed, IOException included, is logged and rethrown wrapped in a new
        // IOException.
        try {
            return chain.proceed(authReq);
        } catch (Exception e) {
            CloudNetLog.error(TAG, e.toString());
            throw new IOException(e);
        }
    }

}
