/*
 * Gzip-compresses large request bodies when the server config allows it. A request passes
 * unchanged if it has no body or already has a Content-Encoding header. It also passes unchanged
 * if there is no gzip config, gzip is disabled, or the body length is not above the configured
 * size. Otherwise the body is wrapped so it is compressed while being written, and
 * Content-Encoding: gzip is added.
 */
package com.heytap.cloudsdk.netrequest.interceptor;

import androidx.annotation.NonNull;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;
import com.heytap.cloudsdk.netrequest.cloudconfig.CloudAppConfigMgr;
import com.heytap.cloudsdk.netrequest.cloudconfig.CloudAppServerConfig;
import com.heytap.cloudsdk.utlis.CloudLogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CloudAppGzipRequestInterceptor implements Interceptor {
    private static final String TAG = "AppInterceptor.Gzip";

    private RequestBody gzip(final RequestBody body) {
        return new RequestBody() {

            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                // The compressed size is unknown until the body is written, so -1 is reported; the
                // log below therefore always shows -1 as the new size.
                return -1;
            }

            @Override
            public void writeTo(@NonNull BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing finishes the gzip stream and writes its trailer; without it the server
                // would receive a truncated stream.
                gzipSink.close();
            }
        };
    }

    @Override
    @NonNull
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originRequest = chain.request();
        if (originRequest.body() == null || originRequest.header("Content-Encoding") != null) {
            CloudLogUtil.i(TAG, "not interceptor!");
            return chain.proceed(originRequest);
        }

        CloudAppServerConfig.Gzip gzipConfig = CloudAppConfigMgr.getInstance().getServerConfig() == null
             ? null : CloudAppConfigMgr.getInstance().getServerConfig().gzip;

        if (gzipConfig == null) {
            CloudLogUtil.i(TAG, "not interceptor!  gzip config null");
            return chain.proceed(originRequest);
        }

        long contentLength = originRequest.body().contentLength();

        // The size test is strictly greater: with size 1024, a 1024-byte body is sent as is and a
        // 1025-byte body is compressed. A body that reports -1 (unknown length) is skipped
        // whenever size is -1 or more.
        if (!gzipConfig.enable || contentLength <= gzipConfig.size) {
            CloudLogUtil.i(TAG, "not interceptor!  " + gzipConfig.enable
                    + " ,bodylength: " + contentLength + " ,serverSize:" + gzipConfig.size);
            return chain.proceed(originRequest);
        }

        Request compressedRequest = originRequest.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(originRequest.method(), gzip(originRequest.body()))
                .build();

        CloudLogUtil.i(TAG, "compressed, body size from " + contentLength
                + " to " + (compressedRequest.body() == null ? 0
                : compressedRequest.body().contentLength()));

        return chain.proceed(compressedRequest);
    }
}
