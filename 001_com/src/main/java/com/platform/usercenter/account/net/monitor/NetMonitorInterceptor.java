/*
 * Records monitoring data for each response that comes back: the call proceeds first, then the
 * response is collected and uploaded under the net_monitor tag.
 */
package com.platform.usercenter.account.net.monitor;

import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络监控拦截器
 */
public class NetMonitorInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        Response response = chain.proceed(request);

        // Monitoring errors are logged and swallowed so the caller still gets the response; an
        // IOException from proceed itself is not caught here.
        try {
            handleNetMonitor(response);
        }catch (Exception e){
            UCLogUtil.e("NetMonitorInterceptor",e.getMessage());
        }

        return response;
    }

    private void handleNetMonitor(Response response) throws IOException {
        Map<String, String> params =  new HashMap<>();

        NetMonitorCollector.collectData(params, response);

        NetMonitorUploader.uploadMonitorData(params);
    }
}
