/*
 * The result of a request: the two private constructors set exactly one of result or error, and
 * they are reached through success and newError.
 */
package com.platform.usercenter.old.net.toolbox;

import androidx.annotation.Keep;

@Keep
public class Response<T> {

    public final T result;

    public final PerformError error;

    private Response(T result) {
        this.result = result;
        this.error = null;
    }

    public static <T> Response<T> newError(PerformError error) {
        return new Response<T>(error);
    }

    public static <T> Response<T> success(T t) {
        // isSuccess looks only at error, so success(null) still reports success, with a null
        // result.
        return new Response<T>(t);
    }

    public boolean isSuccess() {
        return error == null;
    }

    private Response(PerformError error) {
        this.result = null;
        this.error = error;
    }

    /**
     * The listener receives either the parsed result or the error.
     */
    public interface Callback2<T> {

        public void onSuccess(T response);

        public void onError(PerformError error);
    }
}
