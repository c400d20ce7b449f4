/*
 * Answers fullLogin by posting true on the close_activity channel, then starting login for result
 * from the page's activity with the source app info and FLAG_ACTIVITY_CLEAR_TOP. It repeats the
 * login half of CloseWebContainerPullLoginExecutor, but without the onFinishAll event and without
 * a try block, so an exception leaves handleJsApi. The ApiCallback is never answered.
 */
package com.platform.account.acwebview.executor;

import android.content.Intent;

import androidx.annotation.Keep;

import account.nearlog.LogUtil2;
import app.executor2.SourceInfoHelper;
import app.livedata.EventBus;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.signin.entity.AcLoginExtra;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

/**
 * @Description 拉起全屏登录页面
 */
@JsApi(method = "fullLogin", product = "account")
@Keep
public class FullLoginExecutor extends BaseJsApiExecutor {

    private static final String TAG = "FullLoginExecutor";

    /**
     * This is the same string as CloseWebContainerPullLoginExecutor.EVENT_KEY_CLOSE_ACTIVITY,
     * declared again here.
     */
    private static final String EVENT_KEY_CLOSE_ACTIVITY = "close_activity";

    @Override
    public void handleJsApi(JsApiHost jsApiHost, ApiArguments apiArguments, ApiCallback apiCallback) {
        LogUtil2.logInfoTagged(TAG,"handleJsApi");
        EventBus.getInstance().with(EVENT_KEY_CLOSE_ACTIVITY).setValue(true);
        AcSourceInfo acSourceInfo = SourceInfoHelper.getSourceInfo(jsApiHost);
        AcLoginExtra.SourceExtra sourceExtra = new AcLoginExtra.SourceExtra(acSourceInfo.getBizAppInfo());
        AcLoginExtra acLoginExtra = new AcLoginExtra(sourceExtra);
        // The provider is looked up with the same route path that
        // CloseWebContainerPullLoginExecutor uses, and the result is cast and used as is.
        IAcSignInProvider iAcSignInProvider = (IAcSignInProvider) android.support.v4.media.RouteLogOutlines
                .findProvider("/sign_in/provider");
        iAcSignInProvider.startLoginForResult(jsApiHost.getActivity(),
                acLoginExtra, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
