package com.platform.usercenter.account.net.okhttp;

import com.platform.usercenter.account.support.net.toolbox.NoConnectionError;
import com.platform.usercenter.account.support.net.toolbox.PerformError;
import com.platform.usercenter.account.support.net.toolbox.Request;
import com.platform.usercenter.account.support.net.toolbox.NetworkResponse;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns the app's requests into OkHttp requests and OkHttp's answers and failures back into the
 * app's network response and errors.
 */
public final class OkHttpObjAdapter {

    private OkHttpObjAdapter() {
    }

    /** The OkHttp request for a request: its address, tag, headers and, for POST, its body. */
    public static okhttp3.Request builder(Request<?> request) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl()).tag(request.getTag());
        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        if (request.getMethod() == Request.Method.POST) {
            byte[] body = request.getBody();
            builder.post(RequestBody.create(body == null ? new byte[0] : body,
                    MediaType.parse(request.getBodyContentType())));
        }
        return builder.build();
    }

    /** The response's code, body, headers and whether it is a 304; null for a null response. */
    public static NetworkResponse convertToNetWorkResponse(Response response) throws IOException {
        if (response == null) {
            return null;
        }
        Map<String, String> headers = new HashMap<>();
        for (String name : response.headers().names()) {
            headers.put(name, response.header(name));
        }
        ResponseBody body = response.body();
        byte[] data = body == null ? null : body.bytes();
        response.close();
        return new NetworkResponse(response.code(), data, headers, response.code() == 304);
    }

    /**
     * A failure as the app's error: no connection for an unknown host or a timeout, else a
     * general error carrying the cause.
     */
    public static PerformError convertToNetWorkError(Throwable throwable) {
        if (throwable instanceof PerformError) {
            return (PerformError) throwable;
        }
        if (throwable instanceof UnknownHostException || throwable instanceof InterruptedIOException) {
            return new NoConnectionError();
        }
        return new PerformError(throwable);
    }
}
