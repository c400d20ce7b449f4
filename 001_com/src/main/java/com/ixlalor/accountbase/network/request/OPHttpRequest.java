package com.ixlalor.accountbase.network.request;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 封装基础网络请求数据结构
 *
 */
public abstract class OPHttpRequest {

    //请求地址
    protected String url;

    //请求参数
    protected Map<String ,String> params;

    //请求头
    protected Map<String ,String> headers;

    /**
     * 构建最终请求Request对象，并把requestBody传入其中
     */
    public abstract Request buildRequest(RequestBody requestBody);

    /**
     * 构建请求数据对象Body，待构建完毕后传入buildRequest方法中
     */
    public abstract RequestBody buildRequsetBody();

}
