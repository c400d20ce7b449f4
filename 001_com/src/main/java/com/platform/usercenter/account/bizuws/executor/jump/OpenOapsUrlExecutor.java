/*
 * Deprecated "openOapsUrl" handler for product "vip". It takes "oapsUrl" from the JS arguments,
 * opens it through RouterOapsWrapper in the fragment's activity and then reports success.
 */
package com.platform.usercenter.account.bizuws.executor.jump;

import android.text.TextUtils;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.common.exception.ParamException;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.account.router.wrapper.RouterOapsWrapper;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * 跳转Oaps Url
 */
@Deprecated
@SecurityExecutor(score = 1)
@JsApi(method = OpenOapsUrlExecutor.OPEN_OAPS_URL, product = "vip")
@Keep
public class OpenOapsUrlExecutor extends BaseJsApiExecutor {

    public static final String OPEN_OAPS_URL = "openOapsUrl";

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback) throws Throwable {
        String jumpUrl = jsApiObject.getString("oapsUrl");
        // A null or empty URL throws ParamException instead of calling invokeFailed, so the error
        // goes to whatever invoked handleJsApi.
        if (TextUtils.isEmpty(jumpUrl)) {
            throw new ParamException("oapsUrl is null");
        }
        RouterOapsWrapper.openOaps(fragment.getActivity(), jumpUrl);
        // Success is reported as soon as openOaps returns, without waiting for any result from the
        // opened target.
        invokeSuccess(callback);
    }
}
