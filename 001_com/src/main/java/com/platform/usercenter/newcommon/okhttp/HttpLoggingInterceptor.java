/*
 * OkHttp interceptor that logs each request and response at a chosen level of detail, from nothing
 * up to full bodies. intercept reads the level once and logs the request line. It hands headers
 * and body to requestLogHeadrs and requestLogHeadrsExt, then proceeds and passes the response to
 * doResponseHeaders and doResponseHeadersExt. Bodies are logged from separate buffers or clones.
 * In CUSTOM mode most lines go through Logger.log(flag, ...) with flag true, which the default
 * logger drops, leaving only the request line, the request body and the response body.
 */
package com.platform.usercenter.newcommon.okhttp;

import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;
import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

/**
 * Description : 日志拦截器，处理debug信息
 */
public final class HttpLoggingInterceptor implements Interceptor {
    /**
     * Fallback charset used when a body's content type names none.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    public static final String END = "--> END ";
    public static final String BYTE_BODY = "-byte body)";

    /**
     * Order matters: intercept compares ordinals, so each level includes everything below it, and
     * CUSTOM also counts as BODY and HEADERS.
     */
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
        /**
         * Sends messages to UCLogUtil.i with an "okHttp:" prefix; the two-argument form drops the
         * message when flag is true.
         */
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

    /**
     * Package-private, so only code in this package can create one, and always with the default
     * logger.
     */
    HttpLoggingInterceptor() {
        this(Logger.DEFAULT);
    }

    private HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    /**
     * volatile so a level set from another thread is seen by later intercept calls.
     */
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
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Copied to a local so a single call uses one level throughout, even if setLevel runs
        // meanwhile.
        Level level = this.level;

        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        // Example: at HEADERS, logHeaders is true while logBody and logCustom are false; at CUSTOM
        // all three are true.
        boolean logCustom = level.ordinal() >= Level.CUSTOM.ordinal();
        boolean logBody = level.ordinal() >= Level.BODY.ordinal();
        boolean logHeaders = logCustom || level.ordinal() >= Level.HEADERS.ordinal();

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        String header = logCustom ? "--> " + "RESQUEST: " : "--> ";
        String requestStartMessage = header + request.method() + ' ' + request.url()
                + (connection != null ? " " + connection.protocol() : "");

        if (!logHeaders && hasRequestBody) {
            requestStartMessage += " (" + requestBody.contentLength() + BYTE_BODY;
        }
        logger.log(requestStartMessage);

        requestLogHeadrs(request, logCustom, logBody, logHeaders, requestBody, hasRequestBody);

        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            // Logged and then rethrown, so the failure still reaches the caller.
            logger.log(logCustom, "<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        // A length of -1 means the size is not known in advance, so the summary says
        // "unknown-length".
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        logger.log(logCustom, "<-- "
                + response.code()
                + (response.message().isEmpty() ? "" : ' ' + response.message())

                + ' ' + response.request().url()
                + " (" + tookMs + "ms" + (!logHeaders ? ", " + bodySize + " body" : "") + ')');

        return doResponseHeaders(logCustom, logBody, logHeaders, response, responseBody, contentLength);
    }

    private void requestLogHeadrs(Request request, boolean logCustom, boolean logBody, boolean logHeaders, RequestBody requestBody, boolean hasRequestBody) throws IOException {
        if (logHeaders) {
            // Content type and length are logged from the body object, and the loop below skips
            // headers with those names so each appears once.
            if (hasRequestBody) {
                if (requestBody.contentType() != null) {
                    logger.log(logCustom, ": " + requestBody.contentType());
                }
                if (requestBody.contentLength() != -1) {
                    logger.log(logCustom, "Content-Length: " + requestBody.contentLength());
                }
            }

            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    logger.log(logCustom, name + ": " + headers.value(i));
                }
            }

            requestLogHeadrsExt(request, logCustom, logBody, requestBody, hasRequestBody);
        }
    }

    private void requestLogHeadrsExt(Request request, boolean logCustom, boolean logBody, RequestBody requestBody, boolean hasRequestBody) throws IOException {
        // When bodies are not logged or there is no body, only the end marker is written.
        if (!logBody || !hasRequestBody) {
            logger.log(logCustom, END + request.method());
        } else if (!bodyHasUnknownEncoding(request.headers())) {
            Buffer buffer = new Buffer();
            // The body is written into a separate buffer, and reading that buffer for the log
            // consumes only that buffer.
            requestBody.writeTo(buffer);

            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }

            logger.log(logCustom, "");
            if (isPlaintext(buffer)) {
                // Uses the one-argument log, so the request body is printed even in CUSTOM mode.
                logger.log("--> RESQUEST BODY" + buffer.readString(charset));
                logger.log(logCustom, END + request.method()
                        + " (" + requestBody.contentLength() + BYTE_BODY);
            } else {
                logger.log(logCustom, END + request.method()
                        + " (binary " + requestBody.contentLength() + "-byte body omitted)");
            }
        } else {
            logger.log(logCustom, END + request.method() + " (encoded body omitted)");
        }
    }

    private Response doResponseHeaders(boolean logCustom, boolean logBody, boolean logHeaders, Response response, ResponseBody responseBody, long contentLength) throws IOException {
        if (logHeaders) {

            Headers headers = response.headers();


            for (int i = 0, count = headers.size(); i < count; i++) {
                logger.log(logCustom, headers.name(i) + ": " + headers.value(i));
            }


            // promisesBody is false when the response carries no body, as for a HEAD request or a
            // 204 or 304 reply; then only the end marker is logged.
            if (!logBody || !HttpHeaders.promisesBody(response)) {
                logger.log(logCustom, "<-- END HTTP");
            } else if (bodyHasUnknownEncoding(response.headers())) {
                logger.log(logCustom, "<-- END HTTP (encoded body omitted)");
            } else {
                return doResponseHeadersExt(logCustom, response, responseBody, contentLength, headers);
            }
        }

        return response;
    }

    private Response doResponseHeadersExt(boolean logCustom, Response response, ResponseBody responseBody, long contentLength, Headers headers) throws IOException {
        BufferedSource source = responseBody.source();
        // Requesting Long.MAX_VALUE pulls the whole body into the source's buffer; the body text
        // is read only from clones, so the buffered bytes stay in place for the caller.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.getBuffer();

        Long gzippedLength = null;
        // gzippedLength keeps the compressed size, and a clone is decompressed into a new buffer,
        // so the response body itself stays compressed.
        if ("gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
            gzippedLength = buffer.size();
            try (GzipSource gzippedResponseBody = new GzipSource(buffer.clone())) {
                buffer = new Buffer();
                buffer.writeAll(gzippedResponseBody);
            }
        }

        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }

        if (!isPlaintext(buffer)) {
            logger.log(logCustom, "");
            logger.log(logCustom, "<-- END HTTP (binary " + buffer.size() + "-byte body omitted)");
            return response;
        }

        // Printing is skipped only when the declared length is 0; an unknown length (-1) still
        // prints.
        if (contentLength != 0) {
            logger.log(logCustom, "");
            if (logCustom) {
                logger.log("<--  RESPONSE: " + buffer.clone().readString(charset));
            } else {
                logger.log(buffer.clone().readString(charset));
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
    private static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Samples at most the first 64 bytes and 16 code points. A body starting with a NUL
            // byte counts as binary, while tabs and newlines pass because they are whitespace.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * Absent, "identity" and "gzip" are the encodings handled here; any other value counts as
     * unknown, and that body is not logged.
     */
    private boolean bodyHasUnknownEncoding(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null
                && !contentEncoding.equalsIgnoreCase("identity")
                && !contentEncoding.equalsIgnoreCase("gzip");
    }
}
