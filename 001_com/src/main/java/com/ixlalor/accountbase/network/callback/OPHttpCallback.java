package com.ixlalor.accountbase.network.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * OkHttp数据请求回调接口类
 *
 */
public interface OPHttpCallback {

    /**
     * 数据请求失败时进行回调
     */
    void onError(Call call, Exception e);

    /**
     * 请求成功时进行回调
     *
     * @param response 网络请求成功返回的Response
     */
    void onResponse(Call call, Response response);

}
