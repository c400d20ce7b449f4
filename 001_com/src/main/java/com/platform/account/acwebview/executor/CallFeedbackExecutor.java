/*
 * Answers the page's openFeedback call with the PushHandlerRegistry obtained first. It opens
 * feedback with the "code" parameter, adding an app id only when one is given, then sets a
 * right-side enter and exit animation. With no registry it only logs a warning, and the
 * ApiCallback is never answered.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import account.nearlog.LogUtil2;
import services.PushHandlerRegistry;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.ixlalor.account.R;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

/**
 * @Description 反馈
 */
@JsApi(method = "openFeedback", product = "account")
@Keep
public class CallFeedbackExecutor extends BaseJsApiExecutor {

    private static final String TAG = "CallFeedbackExecutor";

    @Override
    public void handleJsApi(JsApiHost jsApiHost, ApiArguments apiArguments, ApiCallback apiCallback) {
        PushHandlerRegistry feedbackProvider = androidx.core.content.d_2.G();
        if (feedbackProvider != null) {
            // optString gives an empty string for a missing key, and an empty app id is passed on
            // as null.
            String appId = apiArguments.params.optString("");
            String faqCode = apiArguments.params.optString("code");
            if (appId.isEmpty()) {
                feedbackProvider.openFeedbackWithCode(jsApiHost.getActivity(), faqCode, null);
            } else {
                feedbackProvider.openFeedbackWithCode(jsApiHost.getActivity(), faqCode, appId);
            }
            //设置从右侧进入
            jsApiHost.getActivity().overridePendingTransition(R.anim.ac_anim_res_act_right_in, R.anim.ac_anim_res_act_right_out);
        } else{
            LogUtil2.logWarningTagged(TAG, "feedbackProvider != null");
        }

    }
}
