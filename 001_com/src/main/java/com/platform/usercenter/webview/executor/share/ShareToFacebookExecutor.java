/*
 * JS API executor that forwards with share type FACE_BOOK. ShareProxyProvider has no executor for
 * that type, so the page receives code 1, "not support", via invokeSuccess.
 */
package com.platform.usercenter.webview.executor.share;

import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;

public class ShareToFacebookExecutor extends AbsShareExecutor implements IJsApiExecutor {

    @Override
    public void execute(IJsApiFragment iJsApiFragment, JsApiObject jsApiObject, IJsApiCallback iJsApiCallback) {
        execute(iJsApiFragment, jsApiObject, ShareManager.ShareType.FACE_BOOK, iJsApiCallback);
    }
}
