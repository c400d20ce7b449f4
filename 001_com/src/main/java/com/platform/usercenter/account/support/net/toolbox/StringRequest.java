/*
 * Turns a network response body into a String result, or an error result when there is nothing to
 * read.
 */
package com.platform.usercenter.account.support.net.toolbox;

import java.nio.charset.StandardCharsets;

/** A request whose answer body is read as UTF-8 text. */
public class StringRequest extends Request<String> {

    public StringRequest(int method, String url, Response.IResponseListener<String> listener) {
        super(method, url, listener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // A null response or a null body yields a PerformError, which then holds the response even
        // when it is null.
        if (response == null || response.data == null) {
            return Response.error(new PerformError(response));
        }
        return Response.success(new String(response.data, StandardCharsets.UTF_8));
    }
}
