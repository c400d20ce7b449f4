package com.heytap.cloudsdk.netrequest.interceptor;

import android.util.Log;

import com.jalrovik.cq.i;
import com.jalrovik.cq.k;
import com.jalrovik.pq.d;
import com.jalrovik.pq.f;
import com.google.gson.Gson;
import com.heytap.cloudsdk.netrequest.CloudAppBaseResponse;
import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderNoPreParse;
import com.heytap.cloudsdk.netrequest.utils.CloudAppInterceptorUtils;
import com.heytap.cloudsdk.utlis.CloudLogUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.Protocol;
import okhttp3.m;
import okhttp3.p;
import okhttp3.q;

/**
 * 网络请求拦截器基类，用来将相应的response中的content转换为base_response的实体类
 */

public class CloudAppPreParseInterceptor implements m {
    private static final String TAG = "CloudAppInterceptor.PreParse";
    public Gson gson = new Gson();
    private final i sMediaType = i.d("application/json; charset=UTF-8");

    /**
     * 制造一个虚假的响应
     */
    public q createLocalLimitResponse(p request, Object object, int code) {
        String rBody = gson.toJson(object);
        k body = k.create(sMediaType, rBody);
        return new q.a_2().b(body)
                .q(request)
                .g(code)
                .n(Protocol.HTTP_1_1)
                .k("")
                .c();
    }

    @Override
    public q intercept(a_2 chain) throws IOException {
        //1.请求拦截器默认是直接执行的，不需要进行处理的请求
        p request = chain.request();
        //2.执行下一个拦截器，获取相应的响应
        q response = chain.b(request);
        return response;
    }

    /**
     * 提前解析response的内容，返回相应的CloudAppBaseResponse
     */
    public CloudAppBaseResponse preParseResponse(p request, q response, Type type) {
        if (response == null) {
            CloudLogUtil.e(TAG, "preParseResponse response is null");
            return null;
        }
        CloudHeaderNoPreParse noPreParse = CloudAppInterceptorUtils.getAnnotation(request, CloudHeaderNoPreParse.class);
        if (noPreParse != null) {
            return null;
        }
        if (response.c() == null) {
            CloudLogUtil.e(TAG, "preParseResponse response.body is null");
            return null;
        }
        String rBody = null;
        try {
            //1. 获取相应的原内容string
            f source = response.c().source();
            source.s(Long.MAX_VALUE);
            d buffer = source.a();
            rBody = buffer.clone().S(StandardCharsets.UTF_8);
            //2. 将这个相应string内容转换为以下的CloudAppBaseResponse的实体类
            return gson.fromJson(rBody, type);
        } catch (Exception e) {
            CloudLogUtil.e(TAG, "preParseResponse rBody:" + rBody);
            CloudLogUtil.e(TAG, "preParseResponse exception :" + Log.getStackTraceString(e));
        }
        return null;
    }
}
