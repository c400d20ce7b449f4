/*
 * Network interceptor that returns successful responses unchanged. When the status is not 2xx or
 * the body is null, it replaces the response code and message with the app's own network status
 * code and text from NoNetworkUtil. It also logs the URL, the original status and message, the
 * mapped values, and the host address. The body is passed through unchanged on the rebuilt
 * response.
 */
package com.platform.usercenter.newcommon.okhttp;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.utils.NoNetworkUtil;
import com.platform.usercenter.tools.Preconditions;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class NetStatusCheckInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Preconditions.checkNotOnMainThread();
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        if (!response.isSuccessful() || responseBody == null) {
            int statusCode = response.code();
            // Map the HTTP status to the app's network status code
            statusCode = NoNetworkUtil.getNetStatusCode(BaseApp.mContext, statusCode);
            String errorMsg = NoNetworkUtil.getNetStatusMessage(BaseApp.mContext, statusCode);
            UCLogUtil.d("customNetWorkError url = " + request.url() + ", http statusCode = "
                    + response.code() + " , error = " + response.message() + " , errorCode = " + statusCode
                    + " , msg = " + errorMsg + " , "
                    + "ip = " + NetInfoHelper
                    .getHostAddress(request.url().toString()));

            // The debug line above keeps the original HTTP code, and the returned response carries
            // only the mapped code and message.
            return response.newBuilder().body(responseBody).code(statusCode).message(errorMsg).build();
        }
        return response;
    }
}
