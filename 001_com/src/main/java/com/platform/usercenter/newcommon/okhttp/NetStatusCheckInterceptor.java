package com.platform.usercenter.newcommon.okhttp;

import com.jalrovik.cq.k;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.account.utils.NoNetworkUtil;
import com.platform.usercenter.tools.Preconditions;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;

import java.io.IOException;

import okhttp3.m;
import okhttp3.p;
import okhttp3.q;

public class NetStatusCheckInterceptor implements m {
    @Override
    public q intercept(m.a_2 chain) throws IOException {
        Preconditions.checkNotOnMainThread();
        p request = chain.request();
        q response = chain.b(request);
        k responseBody = response.c();
        if (!response.isSuccessful() || responseBody == null) {
            int statusCode = response.i();
            // Map the HTTP status to the app's network status code
            statusCode = NoNetworkUtil.getNetStatusCode(BaseApp.mContext, statusCode);
            String errorMsg = NoNetworkUtil.getNetStatusMessage(BaseApp.mContext, statusCode);
            UCLogUtil.d("customNetWorkError url = " + request.t() + ", http statusCode = "
                    + response.i() + " , error = " + response.v() + " , errorCode = " + statusCode
                    + " , msg = " + errorMsg + " , "
                    + "ip = " + NetInfoHelper
                    .getHostAddress(request.t().toString()));

            return response.y().b(responseBody).g(statusCode).k(errorMsg).c();
        }
        return response;
    }
}
