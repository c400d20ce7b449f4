package com.heytap.cloudsdk.netrequest.interceptor;

import androidx.annotation.NonNull;

import com.jalrovik.cq.i;
import com.jalrovik.cq.j;
import com.jalrovik.pq.e;
import com.jalrovik.pq.o;
import com.jalrovik.pq.v;
import com.heytap.cloudsdk.netrequest.cloudconfig.CloudAppConfigMgr;
import com.heytap.cloudsdk.netrequest.cloudconfig.CloudAppServerConfig;
import com.heytap.cloudsdk.utlis.CloudLogUtil;

import java.io.IOException;

import okhttp3.m;
import okhttp3.p;
import okhttp3.q;

public class CloudAppGzipRequestInterceptor implements m {
    private static final String TAG = "AppInterceptor.Gzip";

    private j gzip(final j body) {
        return new j() {

            @Override
            public i contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return -1;
            }

            @Override
            public void writeTo(@NonNull e sink) throws IOException {
                e gzipSink = v.c(new o(sink));
                body.writeTo(gzipSink);
                gzipSink.close();
            }
        };
    }

    @Override
    @NonNull
    public q intercept(m.a_2 chain) throws IOException {
        p originRequest = chain.request();
        if (originRequest.b() == null || originRequest.g("Content-Encoding") != null) {
            CloudLogUtil.i(TAG, "not interceptor!");
            return chain.b(originRequest);
        }

        CloudAppServerConfig.Gzip gzipConfig = CloudAppConfigMgr.getInstance().getServerConfig() == null
             ? null : CloudAppConfigMgr.getInstance().getServerConfig().gzip;

        if (gzipConfig == null) {
            CloudLogUtil.i(TAG, "not interceptor!  gzip config null");
            return chain.b(originRequest);
        }

        long contentLength = originRequest.b().contentLength();

        if (!gzipConfig.enable || contentLength <= gzipConfig.size) {
            CloudLogUtil.i(TAG, "not interceptor!  " + gzipConfig.enable
                    + " ,bodylength: " + contentLength + " ,serverSize:" + gzipConfig.size);
            return chain.b(originRequest);
        }

        p compressedRequest = originRequest.n()
                .g("Content-Encoding", "gzip")
                .j(originRequest.l(), gzip(originRequest.b()))
                .b();

        CloudLogUtil.i(TAG, "compressed, body size from " + contentLength
                + " to " + (compressedRequest.b() == null ? 0
                : compressedRequest.b().contentLength()));

        return chain.b(compressedRequest);
    }
}
