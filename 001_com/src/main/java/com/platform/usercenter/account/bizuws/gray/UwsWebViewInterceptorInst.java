/*
 * Runs a WebView request through OkHttp, copying the page's request headers and setting X-Env to
 * the stored gray scope. It wraps the response body as a WebResourceResponse. A single shared
 * instance with one OkHttpClient serves all calls. A failed status, a missing body or any
 * exception gives null.
 */
package com.platform.usercenter.account.bizuws.gray;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.nio.charset.Charset;
import java.util.Map;

import app.util3.CommonUtils;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads a WebView request itself with the gray environment header X-Env added and hands the
 * answer back to the WebView. Returns null (the WebView loads the request itself) on failure.
 */
public class UwsWebViewInterceptorInst {

    private static final UwsWebViewInterceptorInst INSTANCE = new UwsWebViewInterceptorInst();

    /**
     * One client is reused for every call, so its connection pool and threads are shared between
     * requests.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static UwsWebViewInterceptorInst getInstance() {
        return INSTANCE;
    }

    public WebResourceResponse interceptRequest(Context context, WebResourceRequest request) {
        try {
            // OkHttp's builder defaults to GET, so the request method and any body from the
            // WebView are not carried over.
            Request.Builder builder = new Request.Builder().url(request.getUrl().toString());
            Map<String, String> headers = request.getRequestHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            // Set after the copied headers, so it replaces any X-Env header the page sent.
            builder.header("X-Env", CommonUtils.loadGrayEnvScope());
            // execute blocks the calling thread until the response headers arrive.
            Response response = client.newCall(builder.build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                // Closes the response before giving up, so its connection is released.
                response.close();
                return null;
            }
            MediaType contentType = body.contentType();
            // For example, "text/html; charset=GBK" gives mimeType "text/html" and encoding "GBK".
            // With no Content-Type, the result is "text/html" in "UTF-8".
            String mimeType = contentType == null ? "text/html" : contentType.type() + "/" + contentType.subtype();
            Charset charset = contentType == null ? null : contentType.charset();
            // The body stream is handed to the WebView open; it stays unread until the WebView
            // consumes it.
            return new WebResourceResponse(mimeType, charset == null ? "UTF-8" : charset.name(), body.byteStream());
        } catch (Exception e) {
            return null;
        }
    }
}
