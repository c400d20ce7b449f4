/*
 * Retrofit callback that reduces each outcome of a CommonResponse call to exactly one of two
 * simpler callbacks: a failure message or the parsed body. Transport errors, non-200 codes and
 * null bodies all go to onFailure(String), so a subclass's onResponse only ever receives a
 * non-null body from an HTTP 200 reply.
 */
package com.platform.usercenter.newcommon.okhttp;

import retrofit2.Call;
import retrofit2.Callback;
import com.platform.usercenter.ac.support.net.CommonResponse;

import java.net.HttpURLConnection;

import retrofit2.Response;

/**
 * Description : 请求返回的基类支持{@link CommonResponse}类型返回
 */
public abstract class BaseCallBack<T> implements Callback<CommonResponse<T>> {

    public abstract void onFailure(String message);

    public abstract void onResponse(CommonResponse<T> response);

    private void callFailure(String error) {
        onFailure(error);
    }

    @Override
    public void onFailure(Call<CommonResponse<T>> call, Throwable t) {
        // A throwable without a message still reports a failure, with an empty string as the text.
        String error = t.getMessage() != null ? t.getMessage() : "";
        callFailure(error);
    }

    @Override
    public void onResponse(Call<CommonResponse<T>> call, Response<CommonResponse<T>> response) {
        if (!response.isSuccessful()) {
            if (response.errorBody() != null) {
                callFailure(response.message());
                return;
            }
        }
        CommonResponse<T> result = response.body();
        int code = response.code();
        if (code != HttpURLConnection.HTTP_OK) {
            callFailure("code:" + code + " message:" + response.errorBody());
            return;
        }

        if (result == null) {
            callFailure("response body is null");
            return;
        }

        onResponse(result);
    }
}
