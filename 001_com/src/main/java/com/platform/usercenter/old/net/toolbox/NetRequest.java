package com.platform.usercenter.old.net.toolbox;

import java.nio.charset.StandardCharsets;

/** A request whose answer body is read as UTF-8 text and passed to listener. */
public class NetRequest extends Request {
    public final Response.Callback2<String> listener;

    @SuppressWarnings("unchecked")
    public NetRequest(String method, String url, Response.Callback2 listener) {
        super(method, url);
        this.listener = listener;
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        Response<String> result;
        if (response == null || response.data == null) {
            result = Response.newError(new PerformError(response));
        } else {
            result = Response.success(new String(response.data, StandardCharsets.UTF_8));
        }
        return parseNetworkResponse(response, result);
    }

    /** Runs off the main thread after the body was read; subclasses may parse result further. */
    public Response<String> parseNetworkResponse(NetworkResponse response, Response<String> result) {
        return result;
    }

    @Override
    public void deliverResponse(Object response) {
        if (listener != null) {
            listener.onSuccess((String) response);
        }
    }

    @Override
    public void deliverError(PerformError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }
}
