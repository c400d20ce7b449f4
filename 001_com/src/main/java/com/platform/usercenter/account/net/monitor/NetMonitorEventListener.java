/*
 * Reports failed OkHttp calls: callFailed filters them, and handleNetFail builds an exception
 * field map through NetMonitorCollector and hands it to NetMonitorUploader under the net_exception
 * tag.
 */
package com.platform.usercenter.account.net.monitor;

import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.EventListener;

public class NetMonitorEventListener extends EventListener {

    private String TAG = "NetMonitorEventListener";
    private String NULL_EXCEPTION = "NullPointerException";
    private String UNKNOWN_HOST_EXCEPTION="UnknownHostException";

    /**
     * 请求失败时会调用该方法
     * @param call:request的包装类
     * @param ex
     */
    @Override
    public void callFailed(Call call, IOException ex) {
        super.callFailed(call, ex);

        String msg = ex.getMessage();

        // Failures without a message are dropped, as are those whose message mentions a null
        // pointer or unknown host; only the rest are uploaded.
        if (msg == null) {
            return;
        }

        if (msg.contains(NULL_EXCEPTION)||msg.contains(UNKNOWN_HOST_EXCEPTION)) {
            //过滤掉空指针和未知主机的异常
        } else {
            handleNetFail(call, ex);
        }
    }

    private void handleNetFail(Call call, IOException ex) {

        if (null != ex) {
            UCLogUtil.e(TAG,"callFailed:" + ex.getMessage());
        }

        Map<String, String> params = new HashMap<>();

        NetMonitorCollector.collectExceptionData(params, call, ex);

        NetMonitorUploader.uploadExceptionData(params);
    }
}
