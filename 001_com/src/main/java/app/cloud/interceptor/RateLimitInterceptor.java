/*
 * Throttles requests per URL path after the server replies 429. A 429 whose body parses has its
 * delay time and max reject count recorded in a static map keyed by encoded path. Later requests
 * to that path within the delay get a locally built 429 until maxReject local answers have been
 * given. Once the window ends or that budget is used up, the entry is removed and the request goes
 * to the network, where a new 429 starts a fresh window.
 */
package app.cloud.interceptor;

import com.heytap.cloudsdk.netrequest.CloudAppBaseResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;

import app.account.util.AccountUtils;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import app.json2.TypeToken;

/**
 * 服务端返回 429 后，在限流时长内对同一地址的请求本地直接返回
 */
public class RateLimitInterceptor extends PreParseInterceptor {
    /**
     * Shared by all instances and keyed by encoded path only, so requests that differ only in host
     * or query share one limit.
     */
    public static ConcurrentHashMap<String, LimitState> limitMap = new ConcurrentHashMap<>();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        // 限流
        String limitUrl = request.url().encodedPath();
        LimitState limitState = limitMap.get(limitUrl);
        if (null != limitState) {
            long limitStartTime = limitState.startTime;
            long limitDuration = limitState.duration;
            // Example: a 429 at time 10000 with delayTime 5000 limits the path until 15000; a
            // request at 12000 gets a delayTime of 3000 in its local body.
            boolean isInDelayDuration = (System.currentTimeMillis() < limitStartTime + limitDuration);
            AccountUtils.logInfo("AppInterceptor.Code429", "Url in limitMap, "
                    + "  isInDelayDuration:" + isInDelayDuration + ", curCount:" + limitState.count + ", maxReject:" + limitState.maxReject);

            if (isInDelayDuration) {
                // count starts at 0, so maxReject 2 gives two local answers and the third request
                // in the window reaches the network. A maxReject of 0 or less gives no local
                // answers.
                if (limitState.count < limitState.maxReject) {
                    long delayTime = limitStartTime + limitDuration - System.currentTimeMillis();
                    int maxRejectCount = limitState.maxReject;
                    CloudAppBaseResponse bizResponse = new CloudAppBaseResponse();
                    bizResponse.code = 429;
                    bizResponse.data = null;
                    bizResponse.errmsg = "request too frequently, still in delay duration, please retry after " + delayTime + " millseconds";
                    bizResponse.delayTime = delayTime;
                    bizResponse.maxRejectCount = maxRejectCount;
                    Response limitResponse = buildResponse(request, bizResponse, 429);
                    limitState.count++;
                    AccountUtils.logInfo("AppInterceptor.Code429", "intercept!!!, return locallimitResponse:" + bizResponse);
                    return limitResponse;
                }
            }
        }
        // Reached when there is no entry, the window has ended, or the reject budget is spent;
        // removing the entry lets the next server response decide.
        limitMap.remove(limitUrl);

        Response orghttpresponse = chain.proceed(request);
        Type objectType = new TypeToken<CloudAppBaseResponse<Object>>() {
        }.getType();
        CloudAppBaseResponse orgbizponse = preParseResponse(request, orghttpresponse, objectType);
        // A 429 whose body cannot be pre-parsed is returned without adding a limit entry.
        if (orghttpresponse.code() == 429 && null != orgbizponse) {
            // add to limit map
            LimitState state = new LimitState();
            // Duration and maxReject come straight from the server body, so a zero delay makes the
            // window end at once.
            state.duration = orgbizponse == null ? 0 : orgbizponse.delayTime;
            state.startTime = System.currentTimeMillis();
            state.maxReject = orgbizponse.maxRejectCount;
            limitMap.put(limitUrl, state);
            AccountUtils.logInfo("AppInterceptor.Code429", "Server return 429 prepare to limit:" + limitUrl + "  limitStartTime:" + state.startTime + "  limitDuration:" + state.duration + " reject: " + state.maxReject);
            return orghttpresponse;
        }

        AccountUtils.logInfo("AppInterceptor.Code429", "not intercept, httpCode:" + orghttpresponse.code() + ", objResp:" + orgbizponse);
        return orghttpresponse;
    }

    /**
     * Per-path limit record: count changes with each local answer, and every other field is set
     * only when the record is created.
     */
    public static class LimitState {
        public long startTime;// 触发限流时间
        public long duration;//限流时长
        public int count;// 限流期间计数器
        public int maxReject;//限流期间，最大提示的次数
    }
}
