/*
 * execute wraps each call of executeDate, so any Exception it throws becomes a failure sent to the
 * same callback with the exception's message. Subclasses only need to write executeDate.
 */
package com.platform.usercenter.vip.webview.Executor;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiExecutor;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.vip.webview.VipExecutorResponse;

/** Base of the member-area executors: runs executeDate and answers a thrown exception as a failure. */
public abstract class BaseJsApiExecutor implements IJsApiExecutor {

    @Override
    public void execute(IJsApiFragmentInterface webPage, JsApiObject message, IJsApiCallback callback) {
        try {
            // Only Exception is caught, so an Error still passes out of execute.
            executeDate(webPage, message, callback);
        } catch (Exception e) {
            // The message may be null for an exception built without one.
            VipExecutorResponse.invokeFail(callback, e.getMessage());
        }
    }

    /**
     * Package-private, so only executors in this package can implement it.
     */
    abstract void executeDate(IJsApiFragmentInterface webPage, JsApiObject message, IJsApiCallback callback) throws Exception;
}
