/*
 * Keeps one process-wide protocol, created lazily as an OkHttp sender unless another was set. The
 * OkHttp sender builds an okhttp3 call from a Request and queues it. On callback it turns the
 * answer into a NetworkResponse, classifies failures, parses successful answers off the main
 * thread and posts the outcome through mDelivery. Each request's tag is copied onto its call, so
 * cancle can find it among queued and running calls.
 */
package com.platform.usercenter.account.support.net.toolbox;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/** Holds the protocol that sends the app's requests; by default it sends them over OkHttp. */
public class RequestManager {

    private static AbstractProtocol sProtocol;

    /**
     * Setting null through setRequestProtocol makes the next call here create a new OkHttp sender.
     */
    public static synchronized AbstractProtocol getRequestProtocol() {
        if (sProtocol == null) {
            sProtocol = new OkHttpRequestProtocol();
        }
        return sProtocol;
    }

    public static synchronized void setRequestProtocol(AbstractProtocol protocol) {
        sProtocol = protocol;
    }

    static class OkHttpRequestProtocol extends AbstractProtocol {
        private final OkHttpClient mClient = new OkHttpClient();

        @Override
        public <T> void request(final Request<T> request) {
            // The tag is copied onto the call so cancle can match calls by it.
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl()).tag(request.getTag());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                // Headers come from a map, so each name is sent once.
                builder.header(header.getKey(), header.getValue());
            }
            // Any method other than POST goes out as a GET, the builder's default.
            if (request.getMethod() == Request.Method.POST) {
                byte[] body = request.getBody();
                builder.post(RequestBody.create(body == null ? new byte[0] : body,
                        MediaType.parse(request.getBodyContentType())));
            }
            mClient.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A call cancelled through cancle or cancleAll reports nothing.
                    if (call.isCanceled()) {
                        return;
                    }
                    mDelivery.postError(request, request.parseNetworkError(new NoConnectionError()));
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    Map<String, String> headers = new HashMap<>();
                    for (String name : response.headers().names()) {
                        // Only one value per header name is kept, because they go into a map.
                        headers.put(name, response.header(name));
                    }
                    ResponseBody body = response.body();
                    byte[] data;
                    try {
                        data = body == null ? null : body.bytes();
                    } catch (IOException e) {
                        // The body couldn't be read, so this is reported like a connection
                        // failure.
                        response.close();
                        if (call.isCanceled()) {
                            return;
                        }
                        mDelivery.postError(request, request.parseNetworkError(new NoConnectionError()));
                        return;
                    }
                    // 304 is marked notModified so it passes the success check below and reaches
                    // parsing.
                    NetworkResponse networkResponse = new NetworkResponse(response.code(),
                            data, headers, response.code() == 304);
                    // Closed before parsing; the body bytes are already in data.
                    response.close();
                    // Example: 404 becomes a ServerError and 302 a NetWorkStatusError with code 2;
                    // both skip parsing.
                    if (!response.isSuccessful() && !networkResponse.notModified) {
                        PerformError error = networkResponse.isHttpmoveTemp() ? new NetWorkStatusError(2, null)
                                : new ServerError(networkResponse);
                        mDelivery.postError(request, error);
                        return;
                    }
                    Response<T> result;
                    try {
                        result = request.parserResponse(networkResponse);
                    } catch (Exception e) {
                        // A throwing parser becomes an error result rather than escaping the
                        // OkHttp callback thread.
                        result = Response.error(new PerformError(e));
                    }
                    if (result.isSuccess()) {
                        mDelivery.postResponse(request, result.result);
                    } else {
                        mDelivery.postError(request, result.error);
                    }
                }
            });
        }

        @Override
        public boolean cancle(Object tag) {
            // Both queued and running calls are searched; a null tag matches nothing.
            List<Call> calls = new ArrayList<>(mClient.dispatcher().queuedCalls());
            calls.addAll(mClient.dispatcher().runningCalls());
            boolean canceled = false;
            for (Call call : calls) {
                Object callTag = call.request().tag();
                if (tag != null && tag.equals(callTag)) {
                    call.cancel();
                    canceled = true;
                }
            }
            return canceled;
        }

        @Override
        public void cancleAll() {
            // Calls that fail because of this deliver nothing, per the isCanceled check in
            // onFailure.
            mClient.dispatcher().cancelAll();
        }
    }
}
