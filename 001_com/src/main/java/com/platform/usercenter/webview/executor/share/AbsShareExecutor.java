/*
 * Bridges a JS API call to ShareManager by passing the fragment's activity, the request JSON and a
 * share type. Any non-null result, including error or cancel codes, reaches the page through
 * invokeSuccess.
 */
package com.platform.usercenter.webview.executor.share;

import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsapi.JsApiResponse;

public abstract class AbsShareExecutor {

    public void execute(IJsApiFragment jsApiFragment, final JsApiObject jsApiObject, ShareManager.ShareType type,final IJsApiCallback jsApiCallback) {
        ShareManager.execute(jsApiFragment.getActivity(), jsApiObject.asObject(), type, callbackData -> {
            // A null result sends nothing back to the page.
            if (callbackData != null){
                JsApiResponse.invokeSuccess(jsApiCallback, callbackData.asObject());
            }
        });
    }
}
