/*
 * Answers closeWebContainerPullLogin in two steps: it posts events asking open pages to close,
 * then starts login for result from the page's activity with the source app info and
 * FLAG_ACTIVITY_CLEAR_TOP. Any exception in either step is caught and logged, and the ApiCallback
 * is never answered.
 */
package com.platform.account.acwebview.executor;

import android.content.Intent;

import androidx.annotation.Keep;

import account.nearlog.LogUtil2;
import app.executor2.SourceInfoHelper;
import app.livedata.EventBus;
import router.core.Router;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

/**
 *@Description 关闭页面并拉起登录
 */
@JsApi(method = "closeWebContainerPullLogin", product = "account")
@Keep
public class CloseWebContainerPullLoginExecutor extends BaseJsApiExecutor {

    private static final String TAG = "CloseWebContainerPullLoginExecutor";
    /**
     * This key is public and is the same string that FullLoginExecutor keeps privately, so both
     * executors post to one channel.
     */
    public static final String EVENT_KEY_CLOSE_ACTIVITY = "close_activity";

    @Override
    public void handleJsApi(JsApiHost jsApiHost, ApiArguments apiArguments, ApiCallback apiCallback) {
        try {
            // 发送事件key给Activity关闭页面
            EventBus.getInstance().with("onFinishAll").setValue("onFinishAll");
            // The channel is removed right after its value is set, the same pair of calls that
            // FinishAllExecutor makes.
            EventBus.getInstance().remove("onFinishAll");
            EventBus.getInstance().with(EVENT_KEY_CLOSE_ACTIVITY).setValue(true);
            //登录
            AcSourceInfo acSourceInfo = SourceInfoHelper.getSourceInfo(jsApiHost);
            AcLoginExtra.SourceExtra sourceExtra = new AcLoginExtra.SourceExtra(acSourceInfo.getBizAppInfo());
            AcLoginExtra acLoginExtra = new AcLoginExtra(sourceExtra);
            // If this lookup yields null, the next call throws and the catch below logs it, so no
            // login starts.
            IAcSignInProvider iAcSignInProvider = (IAcSignInProvider) Router.getInstance()
                    .buildPostcard("/sign_in/provider").navigation();
            iAcSignInProvider.startLoginForResult(jsApiHost.getActivity(),
                    acLoginExtra, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } catch (Exception e) {
            LogUtil2.logExceptionTagged(TAG,e);
        }

    }
}
