package com.platform.usercenter.newcommon.okhttp;

import com.jalrovik.jt.a_2;
import com.jalrovik.jt.b;
import com.platform.usercenter.account.support.net.CommonResponse;

import java.net.HttpURLConnection;

import retrofit2.p;

/**
 * Description : 请求返回的基类支持{@link CommonResponse}类型返回
 */
public abstract class BaseCallBack<T> implements b<CommonResponse<T>> {

    public abstract void onFailure(String message);

    public abstract void onResponse(CommonResponse<T> response);

    private void callFailure(String error) {
        onFailure(error);
    }

    @Override
    public void onFailure(a_2<CommonResponse<T>> call, Throwable t) {
        String error = t.getMessage() != null ? t.getMessage() : "";
        callFailure(error);
    }

    @Override
    public void onResponse(a_2<CommonResponse<T>> call, p<CommonResponse<T>> response) {
        if (!response.f()) {
            if (response.d() != null) {
                callFailure(response.g());
            }
        }
        CommonResponse<T> result = response.a();
        int code = response.b();
        if (code != HttpURLConnection.HTTP_OK) {
            callFailure("code:" + code + " message:" + response.d());
        }

        if (result == null) {
            callFailure("response body is null");
            return;
        }

        onResponse(result);
    }
}
