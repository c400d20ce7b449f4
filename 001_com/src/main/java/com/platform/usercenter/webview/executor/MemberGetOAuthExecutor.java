/*
 * Handles the "getOAuth" web call by asking the helper for an OAuth code and passing each value it
 * emits straight to the page's success callback. The observation is bound to the activity's
 * lifecycle, so values emitted after the activity is destroyed are not delivered, and no failure
 * reply is sent from here.
 */
package com.platform.usercenter.webview.executor;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.webview.util.OMSOAuthOutHelper;

import org.json.JSONException;

@JsApi(method = "getOAuth", product = "member")
@SecurityExecutor(score = 100)
@Keep
public class MemberGetOAuthExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(final IJsApiFragment fragment, final JsApiObject jsApiObject,
                               final IJsApiCallback callback) throws JSONException, IllegalArgumentException {

        OMSOAuthOutHelper.requestOAuthCode(fragment.getActivity()).observe(fragment.getActivity(), callback::success);
    }
}
