/*
 * Tells a web page whether its hosting activity is flexible, replying {"isFlexible": true} or
 * {"isFlexible": false} from FlexibleActivityUtil's check of the activity's resource
 * configuration.
 */
package com.platform.usercenter.webview.executor;

import android.app.Activity;

import androidx.annotation.Keep;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.FlexibleActivityUtil;
import com.platform.usercenter.webview.data.WebViewConstant;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(
        method = "getFlexibleActivityInfo",
        product = WebViewConstant.PRODUCT
)
@SecurityExecutor(
        score = 100
)
@Keep
public class FlexibleActivityExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(IJsApiFragment iJsApiFragment, JsApiObject jsApiObject, IJsApiCallback callback)
        throws JSONException, IllegalArgumentException {
        Activity activity = iJsApiFragment.getActivity();
        // The configuration is read at call time, so a page that asks again after a configuration
        // change can get a different answer.
        boolean isFlexibleActivity = FlexibleActivityUtil.isFlexibleActivity(
            activity.getResources().getConfiguration());
        JSONObject result = new JSONObject();
        result.put("isFlexible", isFlexibleActivity);
        callback.success(result);
    }
}
