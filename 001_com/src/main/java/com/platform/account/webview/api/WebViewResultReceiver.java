package com.platform.account.webview.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;

/**
 * Carries the end of a web container page back to its opener: a non-empty "result_data" is the page's
 * result; a close without one (code 0) is a cancel, any other code a missing result.
 */
public class WebViewResultReceiver extends ResultReceiver {
    public static final String KEY_RESULT_DATA = "result_data";

    private final IWebViewCallback callback;

    public WebViewResultReceiver(IWebViewCallback callback, Handler handler) {
        super(handler);
        this.callback = callback;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (callback == null) {
            return;
        }
        String data = resultData == null ? null : resultData.getString(KEY_RESULT_DATA);
        if (!TextUtils.isEmpty(data)) {
            callback.onSuccess(data);
        } else if (resultCode == 0) {
            callback.onError(WebViewError.CANCELED.getErrorCode(), WebViewError.CANCELED.getMessage());
        } else {
            callback.onError(WebViewError.RESULT_IS_NULL.getErrorCode(), WebViewError.RESULT_IS_NULL.getMessage());
        }
    }
}
