/*
 * Serves the "printLog" web call for the vip product: it takes the "log" text from the call's
 * arguments, passes it to the statistic service registered for the host's product id, and then
 * reports success to the page.
 */
package com.platform.usercenter.uws.executor.statistic;

import android.text.TextUtils;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.core.ExecuteContext;

import exceptions.ParamException;
import exceptions.ServiceNotFoundException;
import exceptions.UwsException;
import exceptions.UwsFatalException;

import policy.ExecutorPolicy;

import statistics.StatisticService;

@Keep
@JsApi(method = "printLog", product = "vip")
@ExecutorPolicy(score = 30)
public class PrintLogExecutor extends UwsBaseExecutor {
    @Override
    protected void executeDate(ExecuteContext uwsWebHost, JsApiObject object, IJsApiCallback callback) throws UwsException, ServiceNotFoundException, UwsFatalException, ParamException {
        // A missing "log" key falls back to the empty default, so absent and empty text are both
        // rejected as ParamException before any service lookup.
        String log = object.getString("log", "");
        if (TextUtils.isEmpty(log)) {
            throw new ParamException("param log is empty");
        }
        StatisticService ws = serviceManager.getStatisticService(uwsWebHost.getProductId());
        if (ws == null) {
            throw new ServiceNotFoundException("statisticService not found");
        }
        ws.printLog(log);
        invokeSuccess(callback);
    }
}
