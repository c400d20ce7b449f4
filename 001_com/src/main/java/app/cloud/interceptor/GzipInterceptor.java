/*
 * Gzip-compresses request bodies when the shared server config enables it and the body is larger
 * than the configured size. Requests pass through unchanged if they have no body, already have a
 * Content-Encoding header, or have no gzip config. Otherwise the body is wrapped in
 * GzipRequestBody and a gzip Content-Encoding header is added.
 */
package app.cloud.interceptor;

import com.heytap.cloudsdk.netrequest.cloudconfig.CloudAppServerConfig;

import java.io.IOException;

import app.account.util.AccountUtils;
import cloud.torranor.CloudAppConfig;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class GzipInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Skipping requests that already have a Content-Encoding keeps a body from being
        // compressed twice.
        if (originalRequest.body() == null
                || originalRequest.header("Content-Encoding") != null) {
            AccountUtils.logInfo("AppInterceptor.Gzip", "not interceptor!");
            return chain.proceed(originalRequest);
        }

        CloudAppServerConfig serverConfig = CloudAppConfig.Holder.instance.serverConfig;
        CloudAppServerConfig.Gzip gzip = serverConfig == null ? null : serverConfig.gzip;
        if (null == gzip) {
            AccountUtils.logInfo("AppInterceptor.Gzip", "not interceptor!  gzip config null");
            return chain.proceed(originalRequest);
        }
        boolean isEnable = gzip.enable;
        long serverSize = gzip.size;
        // contentLength() is -1 when the size is unknown, so such bodies are never compressed
        // under a non-negative threshold. With size 1024, a 1024-byte body is sent as is and a
        // 1025-byte body is compressed.
        long bodylength = originalRequest.body().contentLength();
        if (!isEnable || bodylength <= serverSize) {
            AccountUtils.logInfo("AppInterceptor.Gzip", "not interceptor!  " + isEnable + " ,bodylength: " + bodylength + " ,serverSize:" + serverSize);
            return chain.proceed(originalRequest);
        }

        Request compressedRequest = originalRequest.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(originalRequest.method(), new GzipRequestBody(this, originalRequest.body()))
                .build();
        // This logged length is -1, because GzipRequestBody reports its length as unknown.
        long lengthAfter = compressedRequest.body() == null ? 0 : compressedRequest.body().contentLength();
        AccountUtils.logInfo("AppInterceptor.Gzip", "compressed, body size from " + bodylength + "" + lengthAfter);
        return chain.proceed(compressedRequest);
    }
}
