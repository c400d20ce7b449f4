/*
 * Holds either a parsed result or a PerformError. Success is judged by the error alone, so
 * success(null) still counts as a success.
 */
package com.platform.usercenter.account.support.net.toolbox;

/** Parsed outcome of a request: a result or an error. */
public class Response<T> {
    public final T result;
    public final PerformError error;

    private Response(T result, PerformError error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Response<T> success(T result) {
        return new Response<T>(result, null);
    }

    public static <T> Response<T> error(PerformError error) {
        return new Response<T>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    /**
     * When delivered through AbstractProtocol.Delivery, both callbacks run on the main thread.
     */
    public interface IResponseListener<T> {
        void onResponse(T response);

        void onErrorResponse(PerformError error);
    }
}
