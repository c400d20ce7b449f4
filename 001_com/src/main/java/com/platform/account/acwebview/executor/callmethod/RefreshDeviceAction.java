package com.platform.account.acwebview.executor.callmethod;

import com.heytap.webview.extension.jsapi.ApiCallback;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import com.platform.usercenter.data.DefaultResultData;
import com.platform.usercenter.liveeventbus.LiveEventBus;

import account.nearlog.LogUtil2;
import app.jsapi.Callback2;

/**
 * The "reset" call: tells the online-device list to load again and answers the page at once,
 * without waiting for the list.
 */
public class RefreshDeviceAction implements Callback2 {
    public final BaseJsApiExecutor executor;
    public final ApiCallback callback;

    public RefreshDeviceAction(BaseJsApiExecutor executor, ApiCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void execute() {
        LogUtil2.logInfoTagged("RefreshDeviceAction", "execute");
        DefaultResultData data = new DefaultResultData();
        data.setResultData("refresh_device");
        LiveEventBus.get(DefaultResultData.class).post(data);
        executor.invokeSuccess(callback);
    }
}
