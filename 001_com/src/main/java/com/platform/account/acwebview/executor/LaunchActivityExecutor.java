/*
 * Handles launchActivity by parsing the page's linkInfo object into a LinkDataAccount with Gson,
 * mapping it to a LinkInfo through LinkInfoHelp, and opening it with SafeNavigator with the call
 * type set to H5.
 */
package com.platform.account.acwebview.executor;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import deeplink.SafeNavigator;

import org.json.JSONObject;

/**
 * JsApi调用，App跳转页面
 *
 * 参数说明：
 *
 * 参数1：JS方法名（String） 固定值：launchActivity
 * 参数2：调用方法携带的参数（Json）
 * 参数3：回调（Function）
 */
@Keep
@JsApi(method = "launchActivity", product = "vip")
public class LaunchActivityExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost fragment, ApiArguments args, ApiCallback callback) {
        JSONObject object = args.params.optJSONObject("linkInfo");
        launchActivity(fragment.getActivity(), object);

        // Success is reported whenever launchActivity returns, even when no LinkInfo was produced
        // and nothing opened; a missing activity or linkInfo throws out of this method before any
        // callback.
        callback.success(new JSONObject());
    }

    private void launchActivity(Context mContext, JSONObject object) {
        if (mContext == null || object == null || TextUtils.isEmpty(object.toString())) {
            throw new IllegalArgumentException();
        }

        LinkDataAccount account = new Gson().fromJson(object.toString(), LinkDataAccount.class);

        LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(mContext, account);

        // A null result from LinkInfoHelp means nothing is launched, and the call type is set only
        // on a LinkInfo that will actually be navigated.
        if (linkInfo != null) {
            linkInfo.callType = "H5";
            SafeNavigator.Holder.INSTANCE.navigate(mContext, linkInfo);
        }
    }
}
