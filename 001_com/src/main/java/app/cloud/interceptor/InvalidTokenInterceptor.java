/*
 * Counts consecutive token failures across all requests in static state. Once the count exceeds
 * the configured maximum for the same token, requests are answered locally without being sent. The
 * check runs only when the server config's token checker is enabled with a positive maxCount;
 * otherwise requests go straight through. Each network response is pre-parsed: an HTTP 403 or a
 * body code 930403 increments the count and records the token, and any other outcome resets both.
 */
package app.cloud.interceptor;

import com.heytap.cloudsdk.netrequest.CloudAppBaseResponse;
import com.heytap.cloudsdk.netrequest.cloudconfig.CloudAppServerConfig;

import java.io.IOException;
import java.lang.reflect.Type;

import app.account.util.AccountUtils;
import cloud.torranor.CloudAppConfig;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import app.json2.TypeToken;

/**
 * 作用：
 * 1、当403次数达到指标，短路返回，servercode = 930403
 * 2、定义状态变量，用于统计403响应次数
 * <p>
 * 配置开关：CloudAppServerConfig.tokenChecker
 */
public class InvalidTokenInterceptor extends PreParseInterceptor {
    /**
     * Shared by all instances and threads. Writes to these fields happen under lock; the reads in
     * the short-circuit check do not take it.
     */
    public static volatile int consecutive403Count = 0;
    public static volatile String lastFailedToken = null;
    public static Object lock =  new Object();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String token = request.header("OCLOUD-TOKEN");

        boolean isEnable = false;
        int max403Count = 0;

        // 判断配置是否开启
        CloudAppServerConfig serverConfig = CloudAppConfig.Holder.instance.serverConfig;
        CloudAppServerConfig.TokenChecker tokenChecker = null;
        if (null != serverConfig) {
            tokenChecker = serverConfig.tokenChecker;
        }
        if (null != tokenChecker) {
            max403Count = tokenChecker.maxCount;
            isEnable = tokenChecker.enable;
        }
        if (!isEnable || max403Count <= 0) {
            AccountUtils.logInfo("AppInterceptor.Code403", "not intercept config active:" + isEnable + ", maxCount:" + max403Count);
            return chain.proceed(request);
        }

        // 配置开启
        // 短路返回 403
        if (token.equals(lastFailedToken) && isEnable && consecutive403Count > max403Count && max403Count > 0) {
            StringBuilder sb = new StringBuilder("intercept!!! invalidtoken, resp403Count:");
            sb.append(consecutive403Count).append(", max403Count:").append(max403Count)
                    .append(", isEnable:").append(isEnable);
            AccountUtils.logCloudError("AppInterceptor.Code403", sb.toString());
            CloudAppBaseResponse bizResponse = new CloudAppBaseResponse();
            bizResponse.code = 930403;
            bizResponse.data = null;
            bizResponse.errmsg = "local check invalid token";
            // Local answers leave the count and token untouched, so the same token stays blocked
            // until a request with another token is sent and its response resets or moves the
            // state.
            return buildResponse(request, bizResponse, 403);
        }

        // 未短路返回 403
        Response response = chain.proceed(request);
        Type objectType = new TypeToken<CloudAppBaseResponse<Object>>() {
        }.getType();
        // Pre-parsing lets a 930403 in the body count as a failure under any HTTP status. When the
        // parse result is null, the response counts as a failure only if its HTTP code is 403.
        CloudAppBaseResponse objectResponse = preParseResponse(request, response, objectType);

        synchronized (lock) {
            // 累计 403，统计告警
            if (response.code() == 403 || (null != objectResponse && objectResponse.code == 930403)) {
                consecutive403Count++;
                lastFailedToken = token;
                AccountUtils.logInfo("AppInterceptor.Code403", "response 403 count++");
            } else {
                // 统计清零
                consecutive403Count = 0;
                lastFailedToken = null;
                AccountUtils.logInfo("AppInterceptor.Code403", "response not 403 set2zero");
            }
        }

        AccountUtils.logInfo("AppInterceptor.Code403", "not intercept");
        return response;
    }
}
