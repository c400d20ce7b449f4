/*
 * OkHttp interceptor that writes request and response traces through AccountUtils.log under the
 * tag "Net". The volatile level picks how much is written: nothing, start and end lines, headers,
 * or bodies. levelBody can limit body output to one direction. Bodies are logged only when they
 * carry no non-identity Content-Encoding and isPlainText judges them readable. The response body
 * is buffered in place, so the caller can still read it.
 */
package com.heytap.cloudsdk.netrequest.interceptor;

import okhttp3.Connection;

import okhttp3.internal.http.HttpHeaders;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import app.account.util.AccountUtils;

/**
 * An OkHttp interceptor which logs request and response information.
 */
public final class CloudAppLoggingInterceptor implements Interceptor {

    /**
     * Fallback charset when a body's content type is absent or names no charset.
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public final Logger2 logger;
    /**
     * Volatile, so setLevel from another thread is seen by the next call. intercept copies it to a
     * local, so one exchange uses a single level throughout.
     */
    public volatile Level level = Level.NONE;
    /**
     * Read only at Level.BODY. RESPONSE suppresses the request body, REQUEST suppresses the
     * response body, and ALL logs both.
     */
    public volatile LevelBody levelBody = LevelBody.ALL;

    public CloudAppLoggingInterceptor(Logger2 logger) {
        this.logger = logger;
    }

    /**
     * Levels build on each other: BASIC logs start and end lines, HEADERS adds header lines, and
     * BODY adds body text.
     */
    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    public enum LevelBody {
        ALL,
        REQUEST,
        RESPONSE
    }


    /**
     * Returns true if the first code points of the buffer look like readable text.
     */
    public static boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Copies at most 64 bytes into a separate buffer, so the caller's buffer is not
            // consumed. It then decodes up to 16 code points. For example, "{\n..." passes because
            // newline counts as whitespace, while a leading 0x00 byte fails as a non-whitespace
            // control character.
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
     * Sets the logging level to use when logging.
     *
     * @param level the log level
     * @return CloudAppLoggingInterceptor
     */
    public CloudAppLoggingInterceptor setLevel(Level level) {
        // Null is rejected with an exception rather than treated as NONE.
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        this.level = level;
        return this;
    }


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Level level = this.level;

        // At NONE the request proceeds untouched, with no logging and no timing.
        if (level == Level.NONE) {
            return chain.proceed(chain.request());
        }

        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = chain.request().body();
        boolean hasRequestBody = requestBody != null;

        Request request = chain.request();

        // Application interceptors get a null connection, so the protocol is appended only when
        // running as a network interceptor.
        Connection connection = chain.connection();
        String requestStartMessage =
                "--> "
                        + request.method()
                        + ' '
                        + request.url()
                        + (connection != null ? " " + connection.protocol() : "");
        // At BASIC the body size goes on the start line, since headers are not logged. For
        // example, a 42-byte POST gives "--> POST <url> (42-byte body)", and an unknown length
        // prints as -1.
        if (!logHeaders && hasRequestBody) {
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
        }
        AccountUtils.log("Net", requestStartMessage);

        if (logHeaders) {
            if (hasRequestBody) {
                // Request body headers are logged explicitly.
                if (requestBody.contentType() != null) {
                    AccountUtils.log("Net", "Content-Type: " + requestBody.contentType());
                }
                if (requestBody.contentLength() != -1) {
                    AccountUtils.log("Net", "Content-Length: " + requestBody.contentLength());
                }
            }

            Headers headers = request.headers();
            int i = 0;
            int count = headers.size();
            for (; i < count; i++) {
                String name = headers.name(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name)
                        && !"Content-Length".equalsIgnoreCase(name)) {
                    AccountUtils.log("Net", name + ": " + headers.value(i));
                }
            }

            // The request body is skipped when below BODY, when there is none, or when levelBody
            // is RESPONSE.
            if (!logBody || !hasRequestBody || levelBody == LevelBody.RESPONSE) {
                AccountUtils.log("Net", "--> END " + request.method());
            } else if (hasEncodedBody(request.headers())) {
                AccountUtils.log("Net", "--> END " + request.method() + " (encoded body omitted)");
            } else {
                Buffer buffer = new Buffer();
                // The body is written into a private buffer only for logging; the request passed
                // to proceed is unchanged.
                requestBody.writeTo(buffer);

                Charset charset = UTF_8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF_8);
                }

                AccountUtils.log("Net", "");
                if (isPlainText(buffer)) {
                    AccountUtils.log("Net", buffer.readString(charset));
                    AccountUtils.log("Net", "--> END "
                            + request.method()
                            + " ("
                            + requestBody.contentLength()
                            + "-byte body)");
                } else {
                    AccountUtils.log("Net", "--> END "
                            + request.method()
                            + " (binary "
                            + requestBody.contentLength()
                            + "-byte body omitted)");
                }
            }
        }
        // Timing covers only chain.proceed, that is downstream interceptors and the network, not
        // the request logging above.
        long startNs = System.nanoTime();

        Response response;

        try {
            response = chain.proceed(chain.request());
        } catch (Exception e) {
            AccountUtils.log("Net", "<-- HTTP FAILED: " + e);
            throw e;
        }

        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        // contentLength is -1 when the length is unknown, which prints as "unknown-length".
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        String responseStartMessage = "<-- "
                + response.code()
                + (response.message().isEmpty() ? "" : ' ' + response.message())
                + ' '
                + response.request().url()
                + " ("
                + tookMs
                + "ms"
                + (!logHeaders ? ", " + bodySize + " body" : "")
                + ')';
        AccountUtils.log("Net", responseStartMessage);

        if (logHeaders) {
            Headers headers = response.headers();
            int i = 0;
            int count = headers.size();
            for (; i < count; i++) {
                AccountUtils.log("Net", headers.name(i) + ": " + headers.value(i));
            }

            // promisesBody is false for cases such as HEAD requests or 204 and 304 responses, so
            // no body read is attempted.
            if (!logBody || !HttpHeaders.promisesBody(response) || levelBody == LevelBody.REQUEST) {
                AccountUtils.log("Net", "<-- END HTTP");
            } else if (hasEncodedBody(response.headers())) {
                AccountUtils.log("Net", "<-- END HTTP (encoded body omitted)");
            } else {
                BufferedSource source = responseBody.source();
                // Loads the whole body into the source's own buffer without consuming it, so the
                // caller can still read the response.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.getBuffer();
                Charset charset = UTF_8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF_8);
                }

                if (!isPlainText(buffer)) {
                    AccountUtils.log("Net", "");
                    AccountUtils.log("Net",
                            "<-- END HTTP (binary " + buffer.size() + "-byte body omitted)");
                } else {
                    // An empty body (length 0) prints no text, but an unknown length (-1) still
                    // does. clone keeps the shared buffer unread.
                    if (contentLength != 0) {
                        AccountUtils.log("Net", "");
                        AccountUtils.log("Net", buffer.clone().readString(charset));
                    }
                    // The size comes from the buffered bytes, because the header length may be
                    // unknown.
                    AccountUtils.log("Net",
                            "<-- END HTTP (" + buffer.size() + "-byte body)");
                }
            }
        }
        return response;
    }


    /**
     * Returns true if the headers declare a Content-Encoding other than identity.
     */
    public final boolean hasEncodedBody(Headers headers) {
        // Example: "gzip" returns true, while "identity" in any case, or no header at all, returns
        // false.
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Callback type with a single method that receives one message string.
     */
    public interface Logger2 {
        void log(String message);
    }
}
