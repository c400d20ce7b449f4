/*
 * Adds region, brand and Exp-flag headers to each outgoing OkHttp request while OpenSdkClient
 * reports the SDK as open, then sends the request down the chain. Any failure while building the
 * headers is logged, and the request goes out with its original headers. After the call, the
 * response body is buffered only when the response promises a body that is not content-encoded.
 * Every path returns the same response object it received from the chain.
 */
package com.platform.usercenter.sdk.verifysystembasic.intercepter;

import okhttp3.internal.http.HttpHeaders;

import com.platform.usercenter.sdk.verifysystembasic.open.OpenSdkClient;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.BufferedSource;

import log.Logger2;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @Description: 添加请求头
 */
public class SdkHeaderInterceptor implements Interceptor {
    private static final String TAG = "SdkHeaderInterceptor";

    /**
     * 地区
     */
    private static final String X_CLIENT_COUNTRY = "X-Client-Country";
    private static final String EXT_MOBILE = "Ext-Mobile";
    private static final String X_BUSINESS_SYSTEM = "X-BusinessSystem";
    private static final String COUNTRY = "country"; // 请求通用 header
    private static final Charset UTF8 = StandardCharsets.UTF_8;

    /**
     * Treats any Content-Encoding other than "identity" (compared case-insensitively) as encoded;
     * a missing header counts as not encoded.
     */
    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Builds the Ext-Mobile value as three slashes, then "0" for Exp or "1" otherwise, then a
     * slash and the region; for example, region "CN" without Exp gives "///1/CN".
     */
    private String createExtMobile(String curRegion, boolean isExp){
       return "///" + (isExp ? "0" : "1") + "/" + curRegion;
    }

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Copies at most the first 64 bytes into a separate buffer, so the caller's buffer is
            // not consumed by the check.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            // Checks at most 16 code points; an empty buffer breaks out at once and is reported as
            // plain text.
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Control characters other than whitespace, such as tab or newline, mark the
                // sample as binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request newRequest = originalRequest;

        try {
            // The region is read once, so X-Client-Country, Ext-Mobile and country all carry the
            // same value; set replaces any existing header of that name rather than adding a
            // second one.
            if (OpenSdkClient.get().isOpen()) {
                String curRegion = OpenSdkClient.get().getCurRegion();
                Headers headers = originalRequest.headers()
                        .newBuilder()
                        .set(X_CLIENT_COUNTRY, curRegion)
                        .set(EXT_MOBILE, createExtMobile(curRegion, OpenSdkClient.get().isExp()))
                        .set(X_BUSINESS_SYSTEM, OpenSdkClient.get().getCurBrand())
                        .set(COUNTRY, curRegion)
                        .build();
                newRequest = originalRequest.newBuilder().headers(headers).build();
            }
        } catch (Exception e) {
            // The exception is swallowed so that a configuration problem never blocks the request
            // itself.
            Logger2.e(e);
        }

        // Elapsed time uses the monotonic nanoTime clock and is converted to whole milliseconds.
        long startMs = System.nanoTime();
        Response response = chain.proceed(newRequest);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startMs);

        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        // A content length of -1 means the length is unknown, and then no size text is built.
        String bodySize = contentLength != -1 ? contentLength + "-byte" : null;

        Headers headers = response.headers();
        for (int i = 0, count = headers.size(); i < count; i++) {
            String name = headers.name(i);
            String value = headers.value(i);
        }

        // Bodiless responses (for example HEAD or 204) and compressed bodies return before
        // anything is buffered.
        if (!HttpHeaders.promisesBody(response) || bodyEncoded(response.headers())) {
            return response;
        }

        BufferedSource source = responseBody.source();
        // Requesting Long.MAX_VALUE bytes loads the whole body into the source's own buffer, which
        // stays readable by later consumers.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();

        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                // Uses the Content-Type charset and falls back to UTF-8 when none is named; an
                // unsupported charset returns the response early.
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                return response;
            }
        }

        if (!isPlaintext(buffer)) {
            return response;
        }

        return response;
    }
}
