/*
 * Passes requests through unchanged and offers two helpers for use elsewhere: one builds a local
 * JSON response without touching the network, and the other parses a response body into a
 * CloudAppBaseResponse without consuming it. The public Gson instance both serialises the local
 * body and parses the received one.
 */
package com.heytap.cloudsdk.netrequest.interceptor;

import android.util.Log;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import com.google.gson.Gson;
import com.heytap.cloudsdk.netrequest.CloudAppBaseResponse;
import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderNoPreParse;
import com.heytap.cloudsdk.netrequest.utils.CloudAppInterceptorUtils;
import com.heytap.cloudsdk.utlis.CloudLogUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.Protocol;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求拦截器基类，用来将相应的response中的content转换为base_response的实体类
 */

public class CloudAppPreParseInterceptor implements Interceptor {
    private static final String TAG = "CloudAppInterceptor.PreParse";
    public Gson gson = new Gson();
    private final MediaType sMediaType = MediaType.parse("application/json; charset=UTF-8");

    /**
     * 制造一个虚假的响应
     */
    public Response createLocalLimitResponse(Request request, Object object, int code) {
        // The object becomes the JSON body, and the request, the given status code, HTTP/1.1 and
        // an empty message are set because Response.Builder needs all of them to build.
        String rBody = gson.toJson(object);
        ResponseBody body = ResponseBody.create(sMediaType, rBody);
        return new Response.Builder().body(body)
                .request(request)
                .code(code)
                .protocol(Protocol.HTTP_1_1)
                .message("")
                .build();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        //1.请求拦截器默认是直接执行的，不需要进行处理的请求
        Request request = chain.request();
        //2.执行下一个拦截器，获取相应的响应
        return chain.proceed(request);
    }

    /**
     * 提前解析response的内容，返回相应的CloudAppBaseResponse
     */
    public CloudAppBaseResponse preParseResponse(Request request, Response response, Type type) {
        // Returns null when there is no response, when the request carries CloudHeaderNoPreParse,
        // when the body is missing, or when reading or parsing fails.
        if (response == null) {
            CloudLogUtil.e(TAG, "preParseResponse response is null");
            return null;
        }
        CloudHeaderNoPreParse noPreParse = CloudAppInterceptorUtils.getAnnotation(request, CloudHeaderNoPreParse.class);
        if (noPreParse != null) {
            return null;
        }
        if (response.body() == null) {
            CloudLogUtil.e(TAG, "preParseResponse response.body is null");
            return null;
        }
        String rBody = null;
        try {
            //1. 获取相应的原内容string
            BufferedSource source = response.body().source();
            // Requesting Long.MAX_VALUE bytes pulls the whole body into the source buffer, and
            // reading from a clone leaves that buffer unread, so later consumers still get the
            // full body.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.getBuffer();
            rBody = buffer.clone().readString(StandardCharsets.UTF_8);
            //2. 将这个相应string内容转换为以下的CloudAppBaseResponse的实体类
            return gson.fromJson(rBody, type);
        } catch (Exception e) {
            // rBody is still null here if reading failed, and holds the raw text if only the JSON
            // parse failed.
            CloudLogUtil.e(TAG, "preParseResponse rBody:" + rBody);
            CloudLogUtil.e(TAG, "preParseResponse exception :" + Log.getStackTraceString(e));
        }
        return null;
    }
}
