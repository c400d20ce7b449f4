/*
 * OkHttp interceptor that writes each call, line by line, to a listener at a level that can change
 * at any time. NONE or a null listener sends the call on with no logging at all. Bodies are read
 * from copies, so the caller still gets them whole.
 */
package com.platform.account.net.netrequest.interceptor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Writes each call to the network log: at BASIC the request line and the response status and
 * time, at BODY also the headers and the bodies.
 */
public final class CloudLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, BODY
    }

    public interface CloudLogListener {
        void logNetMessage(String message);
    }

    private final CloudLogListener logger;
    private volatile Level level = Level.NONE;

    public CloudLoggingInterceptor(CloudLogListener logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A single read of the volatile level, so one call is logged wholly at one level. A
        // setLevel during the call takes effect from the next call.
        Level current = level;
        if (current == Level.NONE || logger == null) {
            return chain.proceed(request);
        }
        boolean logBody = current == Level.BODY;
        RequestBody requestBody = request.body();
        // contentLength is -1 when OkHttp does not know the size.
        logger.logNetMessage("--> " + request.method() + " " + request.url()
                + (requestBody != null ? " (" + requestBody.contentLength() + "-byte body)" : ""));
        if (logBody) {
            logHeaders(request.headers());
            // Duplex and one-shot bodies are skipped because writing them here would use up what
            // must still be sent.
            if (requestBody != null && !requestBody.isDuplex() && !requestBody.isOneShot()) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                // Decoded as UTF-8 whatever the content type.
                logger.logNetMessage(buffer.readString(StandardCharsets.UTF_8));
            }
            logger.logNetMessage("--> END " + request.method());
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // Logged and then rethrown, so the caller still sees the failure.
            logger.logNetMessage("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        // response.request() can differ from the first request, for example after a redirect.
        logger.logNetMessage("<-- " + response.code() + " " + response.message() + " " + response.request().url()
                + " (" + tookMs + "ms)");
        if (logBody) {
            logHeaders(response.headers());
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                BufferedSource source = responseBody.source();
                // Buffers the whole body in memory; reading a clone leaves the buffer unread for
                // the caller.
                source.request(Long.MAX_VALUE);
                logger.logNetMessage(source.getBuffer().clone().readString(StandardCharsets.UTF_8));
            }
            logger.logNetMessage("<-- END HTTP");
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            logger.logNetMessage(headers.name(i) + ": " + headers.value(i));
        }
    }
}
