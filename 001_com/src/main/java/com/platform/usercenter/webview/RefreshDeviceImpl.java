/*
 * Handles a page's device refresh request: it posts a DefaultResultData carrying
 * KEY_REFRESH_DEVICE on the event bus for that type, then reports success through the given
 * executor and callback. Success is reported right after the post, without waiting for any
 * listener.
 */
package com.platform.usercenter.webview;

import androidx.annotation.NonNull;

import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.platform.usercenter.data.DefaultResultData;
import com.platform.usercenter.liveeventbus.LiveEventBus;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * @description: 刷新设备信息实现类
 */
public final class RefreshDeviceImpl implements IExecute {

    /**
     * Result value that marks the posted data as a device refresh for bus listeners.
     */
    public static final String KEY_REFRESH_DEVICE = "refresh_device";
    private static final String TAG = "RefreshDeviceImpl";
    private final BaseJsApiExecutor mUwsBaseExecutor;
    private final IJsApiCallback mIJsApiCallback;

    public RefreshDeviceImpl(@NonNull BaseJsApiExecutor executor, @NonNull IJsApiCallback iJsApiCallback) {
        this.mUwsBaseExecutor = executor;
        this.mIJsApiCallback = iJsApiCallback;
    }

    @Override
    public void execute() {
        UCLogUtil.i(TAG, "execute");
        DefaultResultData data = new DefaultResultData();
        data.setResultData(KEY_REFRESH_DEVICE);
        LiveEventBus.get(DefaultResultData.class).post(data);
        mUwsBaseExecutor.invokeSuccess(mIJsApiCallback);
    }
}
