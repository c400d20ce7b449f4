package com.platform.usercenter.account.net.monitor;

import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.m;
import okhttp3.p;
import okhttp3.q;

/**
 * 网络监控拦截器
 */
public class NetMonitorInterceptor implements m {

    /**
     * Monitoring errors are logged and swallowed, so the response always goes back to the caller
     * unchanged.
     */
    @Override
    public q intercept(Chain chain) throws IOException {

        p request = chain.request();

        // If this throws, nothing is collected and the exception propagates.
        q response = chain.b(request);

        try {
            handleNetMonitor(response);
        }catch (Exception e){
            UCLogUtil.e("NetMonitorInterceptor",e.getMessage());
        }

        return response;
    }

    private void handleNetMonitor(q response) throws IOException {
        Map<String, String> params =  new HashMap<>();

        NetMonitorCollector.collectData(params, response);

        NetMonitorUploader.uploadMonitorData(params);
    }
}
