/*
 * Blocks requests that carry no token before they reach the network. A request whose method has
 * CloudHeaderNoToken, or whose OCLOUD-TOKEN header is non-empty, passes on unchanged. Any other
 * request gets a locally built 403 response whose body code is 930403.
 */
package com.heytap.cloudsdk.netrequest.interceptor;

import android.text.TextUtils;

import com.heytap.cloudsdk.netrequest.CloudAppBaseResponse;
import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderNoToken;
import com.heytap.cloudsdk.netrequest.utils.CloudAppInterceptorUtils;
import com.heytap.cloudsdk.utlis.CloudLogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CloudAppCheckTokenInterceptor extends CloudAppPreParseInterceptor {
    private static final String TAG = "AppInterceptor.CheckToken";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response;

        CloudHeaderNoToken noTokenAnno = CloudAppInterceptorUtils
                .getAnnotation(request, CloudHeaderNoToken.class);
        if (noTokenAnno != null) {
            CloudLogUtil.i(TAG, "not intercept  noTokenAnno used\uff01");
            response = chain.proceed(request);
            return response;
        }

        // A missing header and an empty string both count as no token. The header therefore has to
        // be set before this interceptor runs, as CloudAppHeaderInterceptor does.
        String token = request.header(CloudAppHeaderInterceptor.KEY_HEADER_TOKEN);
        if (!TextUtils.isEmpty(token)) {
            CloudLogUtil.i(TAG, "not intercept  token not empty");
            response = chain.proceed(request);
            return response;
        }

        // This path never calls chain.proceed, so nothing is sent. The body code 930403 is the
        // same one that CloudAppCode403Interceptor counts as a 403.
        CloudAppBaseResponse<String> objResponse = createClient403Response();
        response = createLocalLimitResponse(request, objResponse, 403);
        CloudLogUtil.i(TAG, "intercept  and return localResponse");

        return response;
    }

    private CloudAppBaseResponse<String> createClient403Response() {
        CloudAppBaseResponse<String> objResponse = new CloudAppBaseResponse<>();
        objResponse.code = 930403;
        objResponse.data = null;
        objResponse.errmsg = "local check token empty";

        return objResponse;
    }
}
