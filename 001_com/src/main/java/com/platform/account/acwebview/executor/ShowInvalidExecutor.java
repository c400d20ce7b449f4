/*
 * Handles showInvalid. It fails when the arguments are missing or no user is signed in. If the
 * stored invalid info already marks the token invalid, it reports that state at once through
 * notifyInvalid. Otherwise, when the network is available, it hands the provider, source info,
 * callback and host to ShowInvalidRefreshRunnable on the network executor. With no network, it
 * fails with -2001.
 */
package com.platform.account.acwebview.executor;

import android.content.Intent;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.datacenter.bean.AcInvalidInfo;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import account.nearlog.LogUtil2;
import app.common.io.NetworkUtil;
import app.executor.AppExecutors;
import app.executor2.SourceInfoHelper;
import router.core.Router;

import org.json.JSONObject;

@JsApi(
        product = "account",
        method = "showInvalid"
)
public class ShowInvalidExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost hybridWrapper, ApiArguments jsApiObject, final ApiCallback callback) {
        if (jsApiObject == null) {
            LogUtil2.logWarningTagged("ShowInvalidExecutor","jsApiObject null");
            invokeFailed(callback);
            return;
        }
        ICoreProvider provider = Router.getInstance().getService(ICoreProvider.class);
        // No login state
        if (!provider.isLogin()) {
            invokeFailed(callback, "no login");
            return;
        }
        // The invalid info is fetched once for this check and again for the payload.
        if (provider.getInValidInfo().isTokenInvalid()) {
            notifyInvalid(hybridWrapper, callback, provider.getInValidInfo());
            return;
        }

        AcSourceInfo sourceInfo = SourceInfoHelper.getSourceInfo(hybridWrapper);

        // The network is checked only after the invalid-token shortcut, so a token already marked
        // invalid is reported even when offline.
        if (!NetworkUtil.isNetworkAvailable(hybridWrapper.getActivity())) {
            invokeFailed(callback, -2001, "network isNotConnectNet");
            return;
        }
        AppExecutors.Holder.instance.networkExecutor.execute(
                new ShowInvalidRefreshRunnable(
                        this, provider, sourceInfo, callback, hybridWrapper
                )
        );
    }

    /**
     * Sends loginStatus and message from the invalid info to the page, then starts the
     * LOGIN_TOKEN_INVALID action. If the host activity is gone, it returns without answering the
     * page.
     */
    public final void notifyInvalid(JsApiHost hybridWrapper, final ApiCallback callback, AcInvalidInfo tokenInvalidInfo) {
        if (hybridWrapper.getActivity() == null) {
            return;
        }
        JSONObject maps = new JSONObject();
        try {
            maps.put("loginStatus", tokenInvalidInfo.getLoginStatus());
            maps.put("message", tokenInvalidInfo.getExpiredCauseCode());
            // The page is answered before the activity starts, and a JSON failure still goes on to
            // start the activity.
            invokeSuccess(callback, maps);
        } catch (Exception e) {
            invokeFailed(callback, "check error " + e.getMessage());
        }
        Intent mIntent = new Intent();
        mIntent.setAction("com.platform.account.intent.action.LOGIN_TOKEN_INVALID");
        // Setting the package limits the implicit intent to the host activity's own package.
        mIntent.setPackage(hybridWrapper.getActivity().getPackageName());
        hybridWrapper.getActivity().startActivity(mIntent);
    }
}
