package com.platform.usercenter.newcommon.okhttp;

import com.jalrovik.cq.i;
import com.jalrovik.cq.j;
import com.jalrovik.gq.e;
import com.jalrovik.pq.d;
import com.jalrovik.pq.f;
import com.jalrovik.pq.p;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.k;
import okhttp3.m;
import okhttp3.q;

/**
 * Description : 日志拦截器，处理debug信息
 */
public final class HttpLoggingInterceptor implements m {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    public static final String END = "--> END ";
    public static final String BYTE_BODY = "-byte body)";

    public enum Level {
        /** No logs. */
        NONE,
        /** Logs request and response lines. */
        BASIC,
        /** Logs request and response lines and their respective headers. */
        HEADERS,
        /** Logs request and response lines and their respective headers and bodies (if present). */
        BODY,

        CUSTOM;
    }

    public interface Logger {
        Logger DEFAULT = new Logger() {
            @Override
            public void log(String message) {
                UCLogUtil.i("okHttp:" + message);
            }

            @Override
            public void log(boolean flag, String message) {
                if (!flag) {
                    UCLogUtil.i("okHttp:" + message);
                }
            }
        };

        void log(String message);

        void log(boolean flag, String message);
    }

    private final Logger logger;

    HttpLoggingInterceptor() {
        this(Logger.DEFAULT);
    }

    private HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    private volatile Level level = Level.NONE;

    /** Change the level at which this interceptor logs. */
    public HttpLoggingInterceptor setLevel(Level level) {
        if (level == null) throw new NullPointerException("level == null. Use Level.NONE instead.");
        this.level = level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public q intercept(m.a_2 chain) throws IOException {
        Level level = this.level;

        okhttp3.p request = chain.request();
        if (level == Level.NONE) {
            return chain.b(request);
        }

        boolean logCustom = level.ordinal() >= Level.CUSTOM.ordinal();
        boolean logBody = level.ordinal() >= Level.BODY.ordinal();
        boolean logHeaders = logCustom || level.ordinal() >= Level.HEADERS.ordinal();

        j requestBody = request.b();
        boolean hasRequestBody = requestBody != null;

        com.jalrovik.cq.d connection = chain.d();
        String header = logCustom ? "--> " + "RESQUEST: " : "--> ";
        String requestStartMessage = header + request.l() + ' ' + request.t()
                + (connection != null ? " " + connection.a() : "");

        if (!logHeaders && hasRequestBody) {
            requestStartMessage += " (" + requestBody.contentLength() + BYTE_BODY;
        }
        logger.log(requestStartMessage);

        requestLogHeadrs(request, logCustom, logBody, logHeaders, requestBody, hasRequestBody);

        long startNs = System.nanoTime();
        q response;
        try {
            response = chain.b(request);
        } catch (Exception e) {
            logger.log(logCustom, "<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        com.jalrovik.cq.k responseBody = response.c();
        long contentLength = responseBody.contentLength();
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        logger.log(logCustom, "<-- "
                + response.i()
                + (response.v().isEmpty() ? "" : ' ' + response.v())

                + ' ' + response.L().t()
                + " (" + tookMs + "ms" + (!logHeaders ? ", " + bodySize + " body" : "") + ')');

        return doResponseHeaders(logCustom, logBody, logHeaders, response, responseBody, contentLength);
    }

    private void requestLogHeadrs(okhttp3.p request, boolean logCustom, boolean logBody, boolean logHeaders, j requestBody, boolean hasRequestBody) throws IOException {
        if (logHeaders) {
            if (hasRequestBody) {
                if (requestBody.contentType() != null) {
                    logger.log(logCustom, ": " + requestBody.contentType());
                }
                if (requestBody.contentLength() != -1) {
                    logger.log(logCustom, "Content-Length: " + requestBody.contentLength());
                }
            }

            k headers = request.i();
            for (int i = 0, count = headers.k(); i < count; i++) {
                String name = headers.f(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    logger.log(logCustom, name + ": " + headers.m(i));
                }
            }

            requestLogHeadrsExt(request, logCustom, logBody, requestBody, hasRequestBody);
        }
    }

    private void requestLogHeadrsExt(okhttp3.p request, boolean logCustom, boolean logBody, j requestBody, boolean hasRequestBody) throws IOException {
        if (!logBody || !hasRequestBody) {
            logger.log(logCustom, END + request.l());
        } else if (!bodyHasUnknownEncoding(request.i())) {
            d buffer = new d();
            requestBody.writeTo(buffer);

            Charset charset = UTF8;
            i contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.b(UTF8);
            }

            logger.log(logCustom, "");
            if (isPlaintext(buffer)) {
                logger.log("--> RESQUEST BODY" + buffer.S(charset));
                logger.log(logCustom, END + request.l()
                        + " (" + requestBody.contentLength() + BYTE_BODY);
            } else {
                logger.log(logCustom, END + request.l()
                        + " (binary " + requestBody.contentLength() + "-byte body omitted)");
            }
        } else {
            logger.log(logCustom, END + request.l() + " (encoded body omitted)");
        }
    }

    private q doResponseHeaders(boolean logCustom, boolean logBody, boolean logHeaders, q response, com.jalrovik.cq.k responseBody, long contentLength) throws IOException {
        if (logHeaders) {

            k headers = response.t();


            for (int i = 0, count = headers.k(); i < count; i++) {
                logger.log(logCustom, headers.f(i) + ": " + headers.m(i));
            }


            if (!logBody || !e.c(response)) {
                logger.log(logCustom, "<-- END HTTP");
            } else if (bodyHasUnknownEncoding(response.t())) {
                logger.log(logCustom, "<-- END HTTP (encoded body omitted)");
            } else {
                return doResponseHeadersExt(logCustom, response, responseBody, contentLength, headers);
            }
        }

        return response;
    }

    private q doResponseHeadersExt(boolean logCustom, q response, com.jalrovik.cq.k responseBody, long contentLength, k headers) throws IOException {
        f source = responseBody.source();
        source.s(Long.MAX_VALUE);
        d buffer = source.a();

        Long gzippedLength = null;
        if ("gzip".equalsIgnoreCase(headers.d("Content-Encoding"))) {
            gzippedLength = buffer.size();
            try (p gzippedResponseBody = new p(buffer.clone())) {
                buffer = new d();
                buffer.K(gzippedResponseBody);
            }
        }

        Charset charset = UTF8;
        i contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.b(UTF8);
        }

        if (!isPlaintext(buffer)) {
            logger.log(logCustom, "");
            logger.log(logCustom, "<-- END HTTP (binary " + buffer.size() + "-byte body omitted)");
            return response;
        }

        if (contentLength != 0) {
            logger.log(logCustom, "");
            if (logCustom) {
                logger.log("<--  RESPONSE: " + buffer.clone().S(charset));
            } else {
                logger.log(buffer.clone().S(charset));
            }
        }

        if (gzippedLength != null) {
            logger.log(logCustom, "<-- END HTTP (" + buffer.size() + "-byte, "
                    + gzippedLength + "-gzipped-byte body)");
        } else {
            logger.log(logCustom, "<-- END HTTP (" + buffer.size() + "-byte body)");
        }

        return response;
    }

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     */
    private static boolean isPlaintext(d buffer) {
        try {
            d prefix = new d();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.v(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.O()) {
                    break;
                }
                int codePoint = prefix.e0();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    private boolean bodyHasUnknownEncoding(k headers) {
        String contentEncoding = headers.d("Content-Encoding");
        return contentEncoding != null
                && !contentEncoding.equalsIgnoreCase("identity")
                && !contentEncoding.equalsIgnoreCase("gzip");
    }
}
