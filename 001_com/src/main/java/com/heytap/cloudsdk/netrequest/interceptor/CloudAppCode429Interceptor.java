/*
 * Honours server rate limits locally. When the server answers 429 with a parsed body, the delay
 * and reject limit it gives are stored in a static map keyed by the URL's encoded path. Every
 * request to that path, on any host and with any query, therefore shares the limit. Within the
 * delay window, later requests to that path get a local 429 carrying the remaining wait, up to
 * maxRejectCount times. After that, or once the window ends, the entry is dropped and the request
 * goes to the server again.
 */
package com.heytap.cloudsdk.netrequest.interceptor;

import com.google.gson.reflect.TypeToken;
import com.heytap.cloudsdk.netrequest.CloudAppBaseResponse;
import com.heytap.cloudsdk.utlis.CloudLogUtil;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CloudAppCode429Interceptor extends CloudAppPreParseInterceptor {
    private static final String TAG = "AppInterceptor.Code429";
    /**
     * Shared by all instances; ConcurrentHashMap lets concurrent calls read and replace entries
     * without a global lock.
     */
    private static ConcurrentHashMap<String, CloudRequestDelayInfo> delayedRequestMap
            = new ConcurrentHashMap<>();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException{
        Request request = chain.request();
        Response response;

        String key = request.url().encodedPath();
        CloudRequestDelayInfo limitInfo = delayedRequestMap.get(key);

        //对于被限速的连接, 直接429，返回剩余等待时长
        if (limitInfo != null) {
            long limitBeginTime = limitInfo.beginTime;
            long limitDuration = limitInfo.delaytime;
            long currTime = System.currentTimeMillis();
            boolean isIn = currTime < limitBeginTime + limitDuration;
            CloudLogUtil.i(TAG,
                    "Url in limitMap,   isInDelayDuration:" + isIn + ", curCount:"
                            + limitInfo.currRejectCount + ", maxReject:" + limitInfo.maxRejectCount);

            //仍在限速期内且未超过拒绝次数，本地拒绝
            synchronized (limitInfo) {
            // Example: delaytime 5000 and maxRejectCount 2 allow at most two local rejections
            // within the 5 s window, and a third request in the window goes to the network. A
            // maxRejectCount of 0 never rejects locally.
            if (isIn && limitInfo.currRejectCount < limitInfo.maxRejectCount) {
                CloudAppBaseResponse<String> objResponse
                        = createClient429Response(
                        429, (limitInfo.beginTime
                                + limitInfo.delaytime
                                - System.currentTimeMillis()), limitInfo.maxRejectCount);
                response = createLocalLimitResponse(request, objResponse, 429);

                limitInfo.currRejectCount += 1;
                CloudLogUtil.i(TAG, "intercept!!!, return locallimitResponse:" + objResponse);
                return response;
            }
            }
        }

        delayedRequestMap.remove(key);//不再限速，从map中清掉

        response = chain.proceed(request);
        CloudAppBaseResponse<Object> objResponse = preParseResponse(request, response,
                new TypeToken<CloudAppBaseResponse<Object>>() {
                }.getType());

        if (response.code() == 429 && objResponse != null) {
            // currRejectCount starts at 0, and put replaces any older entry for the path.
            CloudRequestDelayInfo info = new CloudRequestDelayInfo();
            info.delaytime = objResponse == null ? 0 : objResponse.delayTime;
            info.beginTime = System.currentTimeMillis();
            info.maxRejectCount = objResponse.maxRejectCount;

            delayedRequestMap.put(key, info);

            CloudLogUtil.i(TAG,
                    "Server return 429 prepare to limit:" + key + "  limitStartTime:" + info.beginTime
                            + "  limitDuration:" + info.delaytime
                            + " reject: " + info.maxRejectCount);
            return response;
        }

        CloudLogUtil.i(TAG, "not intercept, httpCode:" + response.code() + ", objResp:" + objResponse);
        return response;
    }

    private CloudAppBaseResponse<String> createClient429Response(int code, long delayTime,
            int maxCount) {
        CloudAppBaseResponse<String> objResponse = new CloudAppBaseResponse<>();
        objResponse.code = code;
        objResponse.data = null;
        objResponse.errmsg =
                "request too frequently, still in delay duration, please retry after "
                        + delayTime + " millseconds";
        objResponse.delayTime = delayTime;
        objResponse.maxRejectCount = maxCount;

        return objResponse;
    }

    /**
     * Per-path limit state. delaytime is the window length in ms starting at beginTime, and
     * currRejectCount counts local rejections against maxRejectCount.
     */
    private static class CloudRequestDelayInfo {
        public long delaytime;
        public long beginTime;

        public int currRejectCount;
        public int maxRejectCount;
    }
}
