/*
 * Handles the page's showShareMenu call by forwarding with SHOW_SHARE_MENU. ShareManager sends
 * that type straight to ShareMenuExecutor, so the page receives code 0 once the system chooser
 * opens.
 */
package com.platform.usercenter.webview.executor.share;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;

@JsApi(method = "showShareMenu")
public class ShowShareMenuExecutor extends AbsShareExecutor implements IJsApiExecutor {

    @Override
    public void execute(IJsApiFragment iJsApiFragment, JsApiObject jsApiObject, IJsApiCallback iJsApiCallback) {
        execute(iJsApiFragment, jsApiObject, ShareManager.ShareType.SHOW_SHARE_MENU, iJsApiCallback);
    }
}
