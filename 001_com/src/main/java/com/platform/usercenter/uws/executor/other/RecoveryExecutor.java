/*
 * Handles the recover call: it reads the page's options into a RecoverParam, hands that to
 * RecoverManager.recover, and turns each outcome of that call into a callback to the page.
 * buildParam sets the defaults, executeInner checks the snack-bar guide case and wraps the page
 * callback, and invokeBusinessFail carries the error codes. Failures travel through the success
 * channel as a {code, msg} object, so the page must read code to tell them apart.
 */
package com.platform.usercenter.uws.executor.other;

import android.content.Intent;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.mbaforceenabled.entity.RecoverParam;
import com.platform.usercenter.mbaforceenabled.entity.RecoverTypeEnum;
import com.platform.usercenter.router.wrapper.RouterIntents;
import com.platform.usercenter.tools.datastructure.EmptyStringChecker;
import com.platform.usercenter.uws.core.ExecuteContext;
import com.platform.usercenter.uws.core.UwsBaseExecutor;

import java.net.URISyntaxException;

import ca.RecoverCallback;
import ca.RecoverManager;

import ld.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import exceptions.NotImplementedException;

import policy.ExecutorPolicy;

import sb.ActivityLauncher;

import vd.ToastUtil;

@JsApi(product = "vip", method = "recover")
@ExecutorPolicy(score = 0)
@Keep
public class RecoveryExecutor extends UwsBaseExecutor {
    private static final String TAG = "RecoveryExecutor";

    /**
     * The defaults are a snack-bar duration of 2000 and a minimum version of 0, and each is
     * replaced only when the page supplies its key; for example {"minVersion": 5} gives duration
     * 2000 and version 5.
     */
    @NonNull
    private RecoverParam buildParam(ExecuteContext executeContext, JsApiObject dataObject) {
        //1.获取recover()接口参数
        int snackBarDuration = 2000;
        int targetVersionCode = 0;

        snackBarDuration = dataObject.getInt("snackBarDuration", snackBarDuration);
        targetVersionCode = dataObject.getInt("minVersion", targetVersionCode);
        String typeStr = dataObject.getString("type");
        String targetPkg = dataObject.getString("pkg");

        // The type string is mapped to a RecoverTypeEnum. The WebView's root view is also passed
        // into the param, so the context's WebView must exist when recover is called.
        RecoverTypeEnum typeEnum = RecoverTypeEnum.getEnumByTypeString(typeStr);
        boolean autoOpen = dataObject.getBoolean("isAutoOpen", false);
        RecoverParam param = new RecoverParam(typeEnum, snackBarDuration, targetVersionCode, executeContext.getWebView(WebView.class).getRootView());
        param.autoOpen = autoOpen;
        //设置目标包名，没传取默认
        if (!EmptyStringChecker.isEmpty(targetPkg)) {
            param.pkg = targetPkg;
        }
        return param;
    }

    /**
     * Builds an intent for the URL through RouterIntents and launches it. A URL that fails to
     * parse is logged and dropped, and the page is not told about it.
     */
    private void openTargetUrl(ExecuteContext executeContext, String targetUrl) {
        try {
            Intent intent = RouterIntents.buildIntent(executeContext.getActivity(), targetUrl, 1);
            ActivityLauncher.launch(executeContext.getActivity(), intent, null);
        } catch (URISyntaxException e) {
            Logger2.error(TAG, e);
        }
    }

    @Override
    protected void executeDate(ExecuteContext executeContext, JsApiObject dataObject, IJsApiCallback callback) throws JSONException, IllegalArgumentException, NotImplementedException {
        // The link URL is kept outside RecoverParam and is used only by executeInner's guide check
        // and by the 5501 fallback.
        String snackBarLinkUrl = dataObject.getString("snackBarLinkUrl");
        //构建入参
        RecoverParam param = buildParam(executeContext, dataObject);

        executeInner(executeContext, param, snackBarLinkUrl, callback);

    }

    /**
     * Takes an already built RecoverParam, so the guide check and the callback wiring do not
     * depend on how the param was parsed.
     */
    protected void executeInner(ExecuteContext executeContext, RecoverParam param, String snackBarLinkUrl, IJsApiCallback callback) {
        if (param.recoverTypeEnum == RecoverTypeEnum.SNACK_BAR_GUIDE && EmptyStringChecker.isEmpty(snackBarLinkUrl)) {
            //如果RecoverTypeEnum是SNACK_BAR_GUIDE，但是没传url, 直接返回 4444, "snackBarLinkUrl must not be empty"
            invokeBusinessFail(callback, 4444, "snackBarLinkUrl must not be empty");
            return;
        }

        RecoverCallback executeCallback = new RecoverCallback() {
            @Override
            public void onSuccess() {
                invokeSuccess(callback);
            }

            @Override
            public void onBusinessFail(int errorCode, String errorMessage) {
                invokeBusinessFail(callback, errorCode, errorMessage);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // Only code 5501 triggers a toast with the error message, followed by opening
                // snackBarLinkUrl. The failure is still reported to the page afterwards, so the
                // page hears of every failure, including 5501.
                if (errorCode == 5501) {
                    //宿主先toast
                    ToastUtil.show(executeContext.getActivity(), errorMessage);
                    //再跳转
                    openTargetUrl(executeContext, snackBarLinkUrl);
                }
                invokeBusinessFail(callback, errorCode, errorMessage);
            }
        };
        RecoverManager.recover(executeContext.getActivity(), param, executeCallback);
    }

    /**
     * Each failure path in this class ends here: code and msg go into a JSONObject that is sent
     * through invokeSuccess, so code 4444 arrives as {"code":4444,"msg":"snackBarLinkUrl must not
     * be empty"}. A JSONException from put is only logged, and the possibly partial object is
     * still sent.
     */
    public void invokeBusinessFail(IJsApiCallback callback, int code, String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("msg", msg);

        } catch (JSONException e) {
            Logger2.error(TAG, e);
        }
        invokeSuccess(callback, jsonObject);
    }
}
