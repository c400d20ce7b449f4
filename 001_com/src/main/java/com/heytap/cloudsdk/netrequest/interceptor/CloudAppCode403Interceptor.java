/*
 * Stops resending a token the server keeps rejecting. This only applies when the server config has
 * a token checker enabled with a positive maxCount. Each response is then checked for a 403,
 * either as the HTTP code or as body code 930403. Static state shared by all instances counts
 * consecutive 403s and remembers the token of the latest one. Once that count exceeds maxCount,
 * requests with that same token get a local 403 instead of being sent.
 */
package com.heytap.cloudsdk.netrequest.interceptor;

import com.google.gson.reflect.TypeToken;
import com.heytap.cloudsdk.netrequest.CloudAppBaseResponse;
import com.heytap.cloudsdk.netrequest.cloudconfig.CloudAppConfigMgr;
import com.heytap.cloudsdk.netrequest.cloudconfig.CloudAppServerConfig;
import com.heytap.cloudsdk.utlis.CloudLogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CloudAppCode403Interceptor extends CloudAppPreParseInterceptor {
    private static final String TAG = "AppInterceptor.Code403";
    /**
     * Token of the latest 403 response; cleared by any non-403 response.
     */
    private static volatile String INVALID_USER_TOKEN;
    /**
     * Counts consecutive 403 responses across all tokens, not per token, and is only updated
     * inside objLock.
     */
    private static volatile int resp403Count = 0;
    private static Object objLock = new Object();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response;

        String token = request.header(CloudAppHeaderInterceptor.KEY_HEADER_TOKEN);
        boolean isEnable = false;
        int max403Count = 0;

        CloudAppServerConfig config = CloudAppConfigMgr.getInstance().getServerConfig();
        CloudAppServerConfig.TokenChecker tokenChecker = null;
        if (config != null && config.tokenChecker != null) {
            tokenChecker = config.tokenChecker;
            max403Count = tokenChecker.maxCount;
            isEnable = tokenChecker.enable;
        }

        if (!(isEnable && max403Count > 0)) {
            CloudLogUtil.i(TAG, "not intercept config active:"  + isEnable + ", maxCount:" + max403Count);
            response = chain.proceed(request);
            return response;
        }

        // Example with maxCount 3: four 403 replies in a row make the count 4, so the next request
        // with the last token is answered locally. Local answers leave the count unchanged. The
        // block therefore holds until a request with another token, or no token, gets a non-403
        // reply.
        if (token != null && token.equals(INVALID_USER_TOKEN) && isEnable && resp403Count > max403Count
                && max403Count > 0) {
            CloudLogUtil.e(TAG,
                    "intercept!!! invalidtoken, resp403Count:" + resp403Count + ", max403Count:"
                            + max403Count
                            + ", isEnable:" + isEnable);
            CloudAppBaseResponse<String> objResponse = createClient403Response();
            response = createLocalLimitResponse(request, objResponse, 403);
            return response;
        }

        response = chain.proceed(request);
        CloudAppBaseResponse<Object> objReponse = preParseResponse(request, response,
                new TypeToken<CloudAppBaseResponse<Object>>() {
                }.getType());
        synchronized (objLock) {
            // && binds tighter than ||, so this means HTTP 403, or a parsed body whose code is
            // 930403.
            boolean is403 = response.code() == 403
                    || objReponse != null
                    && objReponse.code == 930403;
            if (!is403) {
                resp403Count = 0;
                INVALID_USER_TOKEN = null;
                CloudLogUtil.i(TAG, "response not 403 set2zero");
            } else {
                resp403Count++;
                // A null token is stored too, but it never matches later because null tokens skip
                // the local check.
                INVALID_USER_TOKEN = token;
                CloudLogUtil.i(TAG, "response 403 count++");
            }
        }

        CloudLogUtil.i(TAG, "not intercept");
        return response;
    }

    private CloudAppBaseResponse<String> createClient403Response() {
        CloudAppBaseResponse<String> objResponse = new CloudAppBaseResponse<>();
        objResponse.code = 930403;
        objResponse.data = null;
        objResponse.errmsg = "local check invalid token";

        return objResponse;
    }
}
