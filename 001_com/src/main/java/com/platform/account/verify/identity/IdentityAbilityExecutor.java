/*
 * Serves checkAppVerifyIdentityAbility, reporting to the page whether fingerprint (enableFinger)
 * and PIN (enablePin) verification may be offered. handleJsApi answers -323005 when no biometric
 * api exists; otherwise it submits a RefreshTokenTask to the background executor.
 * resolveSwitchAndRespond looks up the logged-in user's ssoid, reads that user's stored switch
 * JSON and passes it to setResult. setResult ANDs each device capability with its switch and posts
 * the result to the main thread in an ExecutorTaskRunnable.
 */
package com.platform.account.verify.identity;

import android.support.v4.media.RouteLogOutlines;
import android.support.v4.media.session.BundleLogOutlines;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.executor.AppExecutors;
import account.nearlog.LogUtil2;
import com.platform.account.third.api.interfaces.IBiometricApi;
import account.prefs2.SharedPrefsHelper;
import account.token.refresh.RefreshTokenTask;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.acwebview.executor.ExecutorTaskRunnable;
import com.platform.account.api.ICoreProvider;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
@JsApi(method = "checkAppVerifyIdentityAbility", product = "account")
public class IdentityAbilityExecutor extends BaseJsApiExecutor {
    private static final String TAG = "IdentityAbilityExecutor";

    /**
     * Returns an empty string when the data center provider is not found or no user is logged in;
     * otherwise it returns the stored user's ssoid.
     */
    private String getSsoid() {
        ICoreProvider coreProvider = (ICoreProvider) RouteLogOutlines.findProvider("/acDataCenter/DataCenterProvider");
        if (coreProvider == null) {
            return "";
        }
        boolean isLogin = coreProvider.isLogin();
        if (!isLogin) {
            BundleLogOutlines.logInfoWithBoolean("getSsoid  isLogin ", isLogin, TAG);
            return "";
        }
        return coreProvider.getDbUserInfo().ssoid;
    }

    private void setResult(ApiCallback apiCallback, IBiometricApi biometricApi, JSONObject switches) {
        JSONObject result = new JSONObject();
        // The masks 15 and 32768 are the ones BiometricExecutor passes for its fingerprint and PIN
        // prompts.
        boolean supportBiometric = biometricApi.supportBiometric(15);
        boolean supportPin = biometricApi.supportBiometric(32768);
        // Both switches default to true, so with no stored JSON each flag is device support alone.
        // For example, supported biometrics with expect_biometric_switch false gives enableFinger
        // false.
        boolean expectPin = true;
        boolean expectBiometric = true;
        if (switches != null) {
            expectBiometric = switches.optBoolean("expect_biometric_switch", true);
            expectPin = switches.optBoolean("expect_lock_screen_pw_switch", true);
            LogUtil2.logInfoTagged(TAG, "setResult  jsonSwitch != null " + switches);
        }
        try {
            result.put("enableFinger", supportBiometric && expectBiometric);
            result.put("enablePin", supportPin && expectPin);
        } catch (JSONException e) {
            LogUtil2.logWarningTagged(TAG, "setResult  " + e.getLocalizedMessage());
        }
        LogUtil2.logInfoTagged(TAG, "setResult " + result);
        AppExecutors.MainThreadExecutor mainThread = AppExecutors.Holder.instance.mainThread;
        // The callback is answered from the main thread's handler, whatever thread setResult ran
        // on.
        mainThread.handler.post(new ExecutorTaskRunnable(this, apiCallback, result));
    }

    @Override
    public void handleJsApi(final JsApiHost jsApiHost, final ApiArguments apiArguments, final ApiCallback apiCallback) {
        final IBiometricApi biometricApi = ThirdOauthManager.getInstance(jsApiHost.getActivity()).createBiometricApi();
        if (biometricApi == null) {
            LogUtil2.logInfoTagged(TAG, "checkAppVerifyIdentityAbility biometricApi == null");
            LogUtil2.logInfoTagged(TAG, "biometricApi == null");
            invokeFailed(apiCallback, -323005, "biometricApi == null");
        } else {
            // The RefreshTokenTask receives this executor, the callback, the api and the host, so
            // the answer is produced off the calling thread.
            AppExecutors.Holder.instance.backgroundExecutor.submit(new RefreshTokenTask(this, apiCallback, biometricApi, jsApiHost, 2));
        }
    }

    /**
     * Static, so it takes the executor explicitly and reaches its private getSsoid and setResult.
     */
    public static void resolveSwitchAndRespond(IdentityAbilityExecutor identityAbilityExecutor, ApiCallback apiCallback, IBiometricApi biometricApi, JsApiHost jsApiHost) {
        String ssoid = identityAbilityExecutor.getSsoid();
        // Without an ssoid there is no per-user key, so the result uses device support only.
        if (TextUtils.isEmpty(ssoid)) {
            LogUtil2.logInfoTagged(TAG, "ssoid isEmpty");
            identityAbilityExecutor.setResult(apiCallback, biometricApi, null);
            return;
        }
        LogUtil2.logInfoTagged(TAG, "ssoid has value");
        // The key is per user, for example ac_expect_switch_123 for ssoid 123. An empty default
        // means nothing has been stored.
        String storedSwitches = SharedPrefsHelper.get(jsApiHost.getActivity(), "ac_expect_switch_" + ssoid, "");
        if (TextUtils.isEmpty(storedSwitches)) {
            identityAbilityExecutor.setResult(apiCallback, biometricApi, null);
            return;
        }
        JSONObject switches = null;
        try {
            switches = new JSONObject(storedSwitches);
        } catch (JSONException e) {
            // drop the unreadable stored value
            LogUtil2.logInfoTagged(TAG, "parse sp JSONException " + e.getLocalizedMessage());
            SharedPrefsHelper.remove(jsApiHost.getActivity(), "ac_expect_switch_" + ssoid);
        }
        // switches stays null after a parse failure, so this call also falls back to device
        // support alone.
        identityAbilityExecutor.setResult(apiCallback, biometricApi, switches);
    }

    /**
     * Static path to the inherited invokeSuccess for code that holds an executor instance.
     */
    public static void respondSuccess(IdentityAbilityExecutor identityAbilityExecutor, ApiCallback apiCallback, JSONObject result) {
        identityAbilityExecutor.invokeSuccess(apiCallback, result);
    }
}
