/*
 * Tells the page whether the host activity can pick a contact, replying with a JSON object whose
 * isSupportPickContact field holds ContactPickHelper.canPickContact's answer.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import app.executor2.ContactPickHelper;
import account.nearlog.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
@JsApi(method = "isSupportPickContact", product = "account")
public class IsSupportPickContactExecutor extends BaseJsApiExecutor {

    private static final String TAG = "IsSupportPickContactExecutor";

    private static final String H5_IS_SUPPORT_PICK_CONTACT = "isSupportPickContact";

    @Override
    public void handleJsApi(JsApiHost fragment, ApiArguments args, ApiCallback callback) {
        // Both null checks reply with a bare failure instead of throwing, since the helper needs a
        // live activity as its context.
        if (null == fragment) {
            LogUtil2.logWarningTagged(TAG, "fragment is null");
            invokeFailed(callback);
            return;
        }

        FragmentActivity context = fragment.getActivity();
        if (null == context) {
            LogUtil2.logWarningTagged(TAG, "host activity is null");
            invokeFailed(callback);
            return;
        }

        // Only JSON construction errors are caught here, and their failure message is the
        // exception text after a check error: prefix.
        try {
            JSONObject result = new JSONObject();
            result.put(H5_IS_SUPPORT_PICK_CONTACT, ContactPickHelper.canPickContact(context));
            invokeSuccess(callback, result);
        } catch (JSONException e) {
            invokeFailed(callback, "check error:" + e.getMessage());
        }
    }
}
