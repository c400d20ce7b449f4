/*
 * Handles the "recover" JS call for product "vip". It builds a RecoverParam from the arguments and
 * hands it to MbaAgent.recover, turning that agent's callbacks into JS replies. Loading and
 * failure codes go back through invokeSuccess as {"code", "msg"}, so the page reads the outcome
 * from the code instead of a failed callback. For SNACK_BAR_GUIDE the page must supply
 * snackBarLinkUrl, which is opened after a toast when loading reports 5501.
 */
package com.platform.usercenter.account.bizuws.executor.other;

import android.content.Intent;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.account.router.wrapper.IntentWrapper;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.mbaforceenabled.IResultCallback;
import com.platform.usercenter.mbaforceenabled.MbaAgent;
import com.platform.usercenter.mbaforceenabled.entity.RecoverParam;
import com.platform.usercenter.mbaforceenabled.entity.RecoverTypeEnum;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 恢复执行器
 *
 */
@SecurityExecutor(score = 0)
@JsApi(method = "recover", product = "vip")
@Keep
public class RecoveryExecutor extends BaseJsApiExecutor {

    private static final String TAG = "RecoveryExecutor";

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback jsApiCallback) throws Throwable {
        // The link is read for every request, but it is only checked, and only required, when the
        // type is SNACK_BAR_GUIDE.
        String snackBarLinkUrl = jsApiObject.getString("snackBarLinkUrl");
        RecoverParam recoverParam = buildParam(fragment, jsApiObject);
        executeInner(fragment, recoverParam, snackBarLinkUrl, jsApiCallback);
    }

    @NonNull
    private RecoverParam buildParam(IJsApiFragment fragment, JsApiObject jsApiObject) {
        // Missing keys fall back to a snackbar duration of 2000, a minVersion of 0 and autoOpen
        // false. The type string is mapped to RecoverTypeEnum, and the WebView's root view is
        // passed in for display.
        int snackBarDuration = jsApiObject.getInt("snackBarDuration", 2000);
        int minVersion = jsApiObject.getInt("minVersion", 0);
        String type = jsApiObject.getString("type");
        String pkg = jsApiObject.getString("pkg");
        boolean isAutoOpen = jsApiObject.getBoolean("isAutoOpen", false);
        RecoverParam recoverParam = new RecoverParam(RecoverTypeEnum.getEnumByTypeString(type), snackBarDuration,
                minVersion, fragment.getWebView(WebView.class).getRootView());
        recoverParam.autoOpen = isAutoOpen;
        // pkg overrides the RecoverParam field only when non-empty, so an empty value leaves
        // whatever the constructor set.
        if (!StringUtil.isEmpty(pkg)) {
            recoverParam.pkg = pkg;
        }
        return recoverParam;
    }

    /**
     * Parses the URL with Intent.URI_INTENT_SCHEME through IntentWrapper.parseUriSecurity and
     * opens the result with LinkInfoHelp.openInstalledApp. A malformed URI is only logged, so the
     * reply to the page is still sent.
     */
    private void openTargetUrl(IJsApiFragment fragment, String url) {
        try {
            LinkInfoHelp.openInstalledApp(fragment.getActivity(),
                    IntentWrapper.parseUriSecurity(fragment.getActivity(), url, Intent.URI_INTENT_SCHEME), null);
        } catch (URISyntaxException e) {
            UCLogUtil.e(TAG, e);
        }
    }

    protected void executeInner(IJsApiFragment fragmentActivity, final RecoverParam recoverParam, final String snackBarLinkUrl,
                                final IJsApiCallback jsApiCallback) {
        // Rejecting an empty link with code 4444 before MbaAgent.recover runs keeps the 5501 path
        // from trying to open an empty URL.
        if (recoverParam.recoverTypeEnum == RecoverTypeEnum.SNACK_BAR_GUIDE) {
            if (StringUtil.isEmpty(snackBarLinkUrl)) {
                invokeBusinessFail(jsApiCallback, 4444, "snackBarLinkUrl must not be empty");
                return;
            }
        }
        MbaAgent.recover(fragmentActivity.getActivity(), recoverParam, new IResultCallback() {
            @Override
            public void onLoading(int responseCode, String msg) {
                // Only code 5501 shows the toast and opens the guide link. Every onLoading call,
                // 5501 included, still sends a business reply with its code and message.
                if (responseCode == 5501) {
                    // 提示后打开引导链接
                    CustomToast.showToast(fragmentActivity.getActivity(), msg);
                    openTargetUrl(fragmentActivity, snackBarLinkUrl);
                }
                invokeBusinessFail(jsApiCallback, responseCode, msg);
            }

            @Override
            public void onSuccess() {
                invokeSuccess(jsApiCallback);
            }

            @Override
            public void onFail(int responseCode, String msg) {
                invokeBusinessFail(jsApiCallback, responseCode, msg);
            }
        });
    }

    /**
     * Sends a business result as a success payload. For example, onFail(1001, "x") gives
     * {"code":1001,"msg":"x"}. If a put throws, the partly filled object is still sent.
     */
    public void invokeBusinessFail(IJsApiCallback callback, int responseCode, String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", responseCode);
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
            UCLogUtil.e(TAG, e);
        }
        invokeSuccess(callback, jsonObject);
    }
}
