/*
 * Answers a page's toast request by reading its "content" argument and showing it briefly on the
 * application context of the hosting activity.
 */
package com.platform.usercenter.webview.jsbridge;

import android.widget.Toast;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApiHost;

import handler.JsApiHandler;

/** Shows the page's "content" text as a short toast. */
public class ToastJsApiHandler implements JsApiHandler {
    @Override
    public void execute(JsApiHost host, ApiArguments args, ApiCallback callback, String tag) {
        String content = args.getString("content");
        Toast.makeText(host.getActivity().getApplicationContext(), content, Toast.LENGTH_SHORT).show();
        // Success is reported only after show() returns, so an exception while reading the
        // argument or showing the toast skips the callback.
        callback.success();
    }
}
