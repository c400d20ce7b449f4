/*
 * OkHttp interceptor that logs each call's request and response under the tag "AcIntercept.Log"
 * through LogUtil2. The amount of detail comes from the volatile level, and levelBody picks which
 * side's body is printed. It logs the request line, headers and a buffered copy of the body, times
 * the rest of the chain, and then logs the status line, headers and response body. The response
 * body is read from a buffer copy, so downstream code still receives the full body.
 */
package com.oplus.account.netrequest.intercepter;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;

import okhttp3.internal.http.HttpHeaders;

import appevents.LogUtil2;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Description: AcApi log print
 */
public class AcNetLoggingInterceptor implements Interceptor {

    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public final AcNetLoggingInterceptor.LogSink logSink;
    /**
     * Volatile so a level set from another thread takes effect on the next call. NONE means
     * nothing is logged until the level is raised.
     */
    public volatile Level level = Level.NONE;
    /**
     * Only matters at BODY: REQUEST prints only the request body, RESPONSE only the response body,
     * ALL both.
     */
    public volatile LevelBody levelBody = LevelBody.ALL;

    public AcNetLoggingInterceptor(AcNetLoggingInterceptor.LogSink logSink) {
        this.logSink = logSink;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read once into a local so a single call keeps one level even if the field changes
        // mid-request.
        Level level = this.level;

        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        // Levels are cumulative: BODY implies headers, while BASIC logs only the start and end
        // lines.
        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        String requestStartMessage = "--> " + request.method() + ' ' + request.url() +
                (connection != null ? " " + connection.protocol() : "");
        // At BASIC the size goes on the start line. An unknown length prints as -1.
        if (!logHeaders && hasRequestBody) {
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
        }
        LogUtil2.log("AcIntercept.Log", requestStartMessage);

        if (logHeaders) {
            if (hasRequestBody) {
                if (requestBody.contentType() != null) {
                    LogUtil2.log("AcIntercept.Log", "Content-Type: " + requestBody.contentType());
                }
                if (requestBody.contentLength() != -1) {
                    LogUtil2.log("AcIntercept.Log", "Content-Length: " + requestBody.contentLength());
                }
            }

            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    LogUtil2.log("AcIntercept.Log", name + ": " + headers.value(i));
                }
            }

            // At HEADERS logBody is false, so only "--> END POST" is written, for example.
            if (!logBody || !hasRequestBody || levelBody == LevelBody.RESPONSE) {
                LogUtil2.log("AcIntercept.Log", "--> END " + request.method());
            } else if (hasEncodedBody(request.headers())) {
                LogUtil2.log("AcIntercept.Log", "--> END " + request.method() + " (encoded body omitted)");
            } else {
                // The body is written into a separate Buffer for logging, and the RequestBody
                // itself is still handed to proceed below.
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);

                Charset charset = UTF_8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    // Uses the charset declared in Content-Type, or UTF-8 when none is declared.
                    charset = contentType.charset(UTF_8);
                }

                LogUtil2.log("AcIntercept.Log", "");
                if (isPlainText(buffer)) {
                    LogUtil2.log("AcIntercept.Log", buffer.readString(charset));
                    LogUtil2.log("AcIntercept.Log", "--> END " + request.method()
                            + " (" + requestBody.contentLength() + "-byte body)");
                } else {
                    LogUtil2.log("AcIntercept.Log", "--> END " + request.method() + " (binary "
                            + requestBody.contentLength() + "-byte body omitted)");
                }
            }
        }

        // Timing covers only the downstream chain, not the request logging above.
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            LogUtil2.log("AcIntercept.Log", "<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        LogUtil2.log("AcIntercept.Log", "<-- " + response.code() + (response.message().isEmpty() ? "" : ' ' + response.message()) + ' ' + response.request().url() + " (" + tookMs + "ms" + (!logHeaders ? (", " + bodySize + " body") : "") + ')');

        if (logHeaders) {
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                LogUtil2.log("AcIntercept.Log", headers.name(i) + ": " + headers.value(i));
            }


            // promisesBody is false for responses that carry no body, such as HEAD, 204 or 304.
            if (!logBody || !HttpHeaders.promisesBody(response) || levelBody == LevelBody.REQUEST) {
                LogUtil2.log("AcIntercept.Log", "<-- END HTTP");
            } else if (hasEncodedBody(response.headers())) {
                LogUtil2.log("AcIntercept.Log", "<-- END HTTP (encoded body omitted)");
            } else {
                BufferedSource source = responseBody.source();
                // Pulls the whole body into the source's buffer without consuming it.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();

                Charset charset = UTF_8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF_8);
                }
                if (!isPlainText(buffer)) {
                    LogUtil2.log("AcIntercept.Log", "");
                    LogUtil2.log("AcIntercept.Log", "<-- END HTTP (binary " + buffer.size() + "-byte body omitted)");
                    return response;
                }

                // A declared length of 0 skips the text, while an unknown length (-1) still prints
                // it.
                if (contentLength != 0) {
                    LogUtil2.log("AcIntercept.Log", "");
                    // Reads a clone so the original buffer stays unread for the response's
                    // consumer.
                    LogUtil2.log("AcIntercept.Log", buffer.clone().readString(charset));
                }

                LogUtil2.log("AcIntercept.Log", "<-- END HTTP (" + buffer.size() + "-byte body)");
            }
        }

        return response;
    }

    /**
     * Parse whether it is plain text
     *
     * @param buffer buffer
     * @return true:Plain text false:Not plain text
     */
    public static boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Checks at most the first 64 bytes and at most 16 code points. An ISO control
            // character that is not whitespace (NUL, for example, but not tab or newline) marks
            // the body as binary. An empty buffer counts as plain text.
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
            return false;
        }
    }


    /**
     * Any Content-Encoding other than "identity" (case-insensitive), such as gzip, counts as
     * encoded. A missing header means not encoded.
     */
    public final boolean hasEncodedBody(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }


    public interface LogSink {
        void log(String message);
    }

    /**
     * NONE logs nothing, BASIC logs start and end lines with sizes, HEADERS adds headers, and BODY
     * adds bodies.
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

}
