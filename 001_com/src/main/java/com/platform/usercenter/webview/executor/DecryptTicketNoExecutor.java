/*
 * Decrypts a ticket number sent by a web page with a fixed RSA public key and returns it through
 * the callback as {"ticketNo": decrypted}. A null request, or any error while decrypting or
 * building the JSON, reports failure.
 */
package com.platform.usercenter.webview.executor;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.security.RsaCoder;

import org.json.JSONObject;

@JsApi(
    method = "decryptTicketNo",
    product = "account"
)
@SecurityExecutor(
        score = 20
)
public class DecryptTicketNoExecutor extends BaseJsApiExecutor {

    private static final String TAG = "DecryptTicketNoExecutor";

    @Override
    protected void handleJsApi(IJsApiFragment iJsApiFragment, JsApiObject jsApiObject, IJsApiCallback callback) {
        UCLogUtil.i(TAG, "handleJsApi");
        if (jsApiObject != null) {
            JSONObject params = jsApiObject.asObject();
            // A missing ticketNo becomes an empty string and is still passed to RsaCoder; anything
            // it throws is caught and reported as failure.
            String ticketNo = params.optString("ticketNo");
            try {
                ticketNo = RsaCoder.decryptByPublicKey(ticketNo,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf5viGpYn1duRt9wzwca1SEuL+wwnBfBfza0nTuLPYR5uZyheUoFI+cudN9eB4jlvXij4yAxH59ML8BhVUab/j+TmeDsCe+OLpswdHWEXtY1HacLpw/wpsKQHBQZYhAARZRx/4J5/fiz/pJcH5qVGYK0Yu8c9CNl9/eHDQkj9LoQIDAQAB");
                JSONObject success = new JSONObject();
                success.put("ticketNo", ticketNo);
                invokeSuccess(callback, success);
            } catch (Exception e) {
                UCLogUtil.e(e);
                invokeFailed(callback);
            }
        } else {
            invokeFailed(callback);
        }
    }
}
