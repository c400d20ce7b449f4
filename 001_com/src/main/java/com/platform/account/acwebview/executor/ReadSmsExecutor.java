/*
 * Registers the calling web page to receive a verification code read from incoming SMS, keyed by
 * the host's hash code in the shared SmsCodeHelper. Before a new registration is added, any
 * earlier one under the same key is removed. The helper calls back with a hash code and a code,
 * and dispatchSmsCode answers the page only when the hash codes match and the code is non-empty.
 * It removes the registration on every path. A lifecycle observer destroys the helper when the
 * host activity is destroyed.
 */
package com.platform.account.acwebview.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.acwebview.util.SmsCodeHelper;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import account.nearlog.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(product = "vip", method = "onStartSmsCode")
@Keep
public class ReadSmsExecutor extends BaseJsApiExecutor {
    private static final String TAG = "ReadSmsExecutor";

    @Override
    public void handleJsApi(JsApiHost host, ApiArguments jsApiObject, ApiCallback callback) {
        if (host == null) {
            invokeFailed(callback);
            return;
        }
        // Defaults to 6 when the page gives no codeLength. A zero or negative length skips
        // registration, so no code is ever delivered, but the observer is still attached.
        int codeLength = jsApiObject.getInt("codeLength", 6);
        // The host's hash code is both the registration key and the value the callback must echo
        // back.
        int requestCode = host.hashCode();
        SmsCodeHelper smsCodeHelper = SmsCodeHelper.getInstance(host.getActivity());
        smsCodeHelper.removeSmsCallbackInfo(requestCode);
        SmsCodeHelper.SmsCallback smsCallback = (callbackHashCode, code) ->
                dispatchSmsCode(requestCode, callback, smsCodeHelper, callbackHashCode, code);
        if (codeLength > 0) {
            smsCodeHelper.addReceiverParam(new SmsCodeHelper.SmsReceiverParam(requestCode, codeLength, smsCallback));
        }


        host.getActivity().getLifecycle().addObserver(new SmsHelperLifecycleObserver(smsCodeHelper));
    }

    private void dispatchSmsCode(int hashCode, ApiCallback callback, SmsCodeHelper smsCodeHelper, int callbackHashCode, String code) {
        // A mismatched hash code means the callback belongs to another registration; this page's
        // call still fails and its entry is cleared.
        if (TextUtils.isEmpty(code) || hashCode != callbackHashCode) {
            invokeFailed(callback);
            smsCodeHelper.removeSmsCallbackInfo(hashCode);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("smsCode", code);
            invokeSuccess(callback, jsonObject);
        } catch (JSONException e) {
            LogUtil2.logExceptionTagged(TAG,e);
            invokeFailed(callback);
        } finally {
            // Cleared in finally so the entry is removed whether building the JSON succeeds or
            // throws.
            smsCodeHelper.removeSmsCallbackInfo(hashCode);
        }
    }

    /**
     * Holds the helper until onDestroy, then destroys it and drops the reference, so a second
     * onDestroy does nothing.
     */
    public static class SmsHelperLifecycleObserver implements DefaultLifecycleObserver {
        public SmsCodeHelper smsCodeHelper;

        public SmsHelperLifecycleObserver(SmsCodeHelper smsCodeHelper) {
            this.smsCodeHelper = smsCodeHelper;
        }

        @Override
        public void onDestroy(LifecycleOwner owner) {
            LogUtil2.logVerboseTagged("SmsHelperLifecycleObserver", "onDestroy, smsCodeHelper is " + smsCodeHelper);
            if (smsCodeHelper != null) {
                smsCodeHelper.destroy();
                smsCodeHelper = null;
            }
        }
    }
}
