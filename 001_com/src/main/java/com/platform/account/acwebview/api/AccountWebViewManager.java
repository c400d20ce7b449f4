/*
 * Opens http and https pages in the account web container and returns their results to the
 * activity that asked for them. init must run first to set up the container; the open methods
 * decode the URL, check its scheme, build a WebViewConfig and hand it to the container. Results
 * travel back through WebViewCallbackAdapter, which looks up a Callback2 in the shared static map
 * keyed by the requesting activity's class; setWebViewCallback fills that map and clears the entry
 * when that activity is destroyed.
 */
package com.platform.account.acwebview.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.platform.account.acwebview.GeneratedRegister;
import com.platform.account.acwebview.activity.AccountMagicWindowsWebViewActivity;
import com.platform.account.acwebview.activity.AccountWebViewActivity;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.webview.api.IWebViewCallback;
import com.platform.account.webview.api.WebViewError;
import com.platform.account.webview.api.WebViewManager;
import com.platform.account.webview.api.config.InitConfig;
import com.platform.account.webview.api.config.WebViewConfig;

import java.util.HashMap;
import java.util.Map;

import account.nearlog.LogUtil2;

public class AccountWebViewManager {
    /**
     * Keyed by activity class, not instance: a second registration from the same class replaces
     * the first, and all instances of that class share one slot.
     */
    public static Map<Class<? extends Activity>, Callback2> callbacks = new HashMap<>();

    /**
     * Sets up the account web container and makes the account JavaScript APIs known to its pages.
     */
    public static void init(Context context, boolean isDebug) {
        WebViewManager.getInstance("account").init(new InitConfig(context, isDebug, null));
        GeneratedRegister.init();
    }

    /**
     * Opens the page without any result callback; failures are only logged, and the caller gets no
     * signal.
     */
    public static void openWebView2(Context context, String url, Bundle bundle) {
        String tagValue = "AccountWebViewManager";
        if (TextUtils.isEmpty(url)) {
            LogUtil2.logWarningTagged(tagValue, "openWebView, url is null or empty");
            return;
        }
        String decodeUrl = Uri.decode(url);
        if (isHttpUrl(decodeUrl)) {
            WebViewConfig config = new WebViewConfig();
            config.setUrl(decodeUrl);
            // An empty bundle is not attached, so the config's extras stay unset.
            if (bundle != null && !bundle.isEmpty()) {
                config.setExtras(bundle);
            }
            WebViewManager.getInstance("account").openWebView(context, AccountWebViewActivity.class, config, null, null);
            return;
        }
        LogUtil2.logWarningTagged(tagValue, "openWebView, scheme is not http or https");
    }

    /**
     * openAccountActivity selects the activity: true opens AccountWebViewActivity, false opens
     * AccountMagicWindowsWebViewActivity.
     */
    public static void openWebViewWithCallback(ComponentActivity activity, String url, Bundle bundle, boolean openAccountActivity, Callback2 callback) {
        ComponentActivity componentActivity = activity;
        String tag = "AccountWebViewManager";
        if (TextUtils.isEmpty(url)) {
            LogUtil2.logWarningTagged(tag, "openWebView, url is null or empty");
            // onError2 is used only for these two URL failures; everything after the page opens
            // arrives through onResult.
            if (callback != null) {
                callback.onError2(AccountWebViewError.URL_EMPTY_ERROR.getErrorCode());
            }
        } else {
            String decodeUrl = Uri.decode(url);
            if (isHttpUrl(decodeUrl)) {
                WebViewConfig config = new WebViewConfig();
                config.setUrl(decodeUrl);
                if (bundle != null && !bundle.isEmpty()) {
                    config.setExtras(bundle);
                }
                // A null activity is only logged; unlike the URL failures, the callback is not
                // told.
                if (componentActivity == null) {
                    LogUtil2.logWarningTagged(tag, "openWebView, activity is null");
                    return;
                }
                // Registered before opening so that the adapter can find the callback when the
                // page reports back.
                setWebViewCallback(componentActivity, callback);
                // The adapter holds only the activity's class and finds the callback through the
                // map at result time.
                WebViewManager.getInstance("account").openWebView(componentActivity, openAccountActivity ? AccountWebViewActivity.class : AccountMagicWindowsWebViewActivity.class, config, null, new WebViewCallbackAdapter(activity.getClass()));
                return;
            }
            LogUtil2.logWarningTagged(tag, "openWebView, scheme is not http or https");
            if (callback != null) {
                callback.onError2(AccountWebViewError.URL_SCHEMA_ERROR.getErrorCode());
            }
        }
    }

    public static void setWebViewCallback(ComponentActivity activity, Callback2 callback) {
        if (activity == null || callback == null) {
            LogUtil2.logWarningTagged("AccountWebViewManager", "setWebViewCallback, activity or callback is null");
            return;
        }
        callbacks.put(activity.getClass(), callback);
        // Drop the callback once the registering activity is destroyed
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                // Checks the current state rather than the event, and on DESTROYED both removes
                // the map entry and detaches itself so it runs only once.
                if (activity.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    callbacks.remove(activity.getClass());
                    activity.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    public static class WebViewCallbackAdapter implements IWebViewCallback {
        public Class<? extends Activity> targetActivity;

        public WebViewCallbackAdapter(Class<? extends Activity> cls) {
            this.targetActivity = cls;
        }

        @Override
        public void onError(int errorCode, String message) {
            LogUtil2.logInfoTagged("AccountWebViewManager", "onError, send msg to target, " + String.format("errorCode = %s, message = %s", errorCode, message));
            DefaultResultData resultData = new DefaultResultData();
            // Mapping: CANCELED gives code 2 and cancel, RESULT_IS_NULL gives code -1 and done,
            // and any other error also gives code 2 and cancel; result data is always empty here.
            if (errorCode == WebViewError.CANCELED.getErrorCode()) {
                resultData.setCode(2);
                resultData.setMessage("cancel");
                resultData.setResultData("");
            } else if (errorCode == WebViewError.RESULT_IS_NULL.getErrorCode()) {
                resultData.setCode(-1);
                resultData.setMessage("done");
                resultData.setResultData("");
            } else {
                resultData.setCode(2);
                resultData.setMessage("cancel");
                resultData.setResultData("");
            }
            // Without a registered callback, for example after the activity was destroyed, the
            // result is only logged.
            if (callbacks.get(this.targetActivity) != null) {
                callbacks.get(this.targetActivity).onResult(resultData);
            } else {
                LogUtil2.logInfoTagged("AccountWebViewManager", "onError, callback is null");
            }
        }

        @Override
        public void onSuccess(String data) {
            LogUtil2.logInfoTagged("AccountWebViewManager", "onSuccess, send msg to target");
            DefaultResultData resultData = new DefaultResultData();
            // Code -1 with done marks success, the same values used for RESULT_IS_NULL, so only
            // the result data tells them apart.
            resultData.setCode(-1);
            resultData.setMessage("done");
            resultData.setResultData(data);
            if (callbacks.get(this.targetActivity) != null) {
                callbacks.get(this.targetActivity).onResult(resultData);
            } else {
                LogUtil2.logInfoTagged("AccountWebViewManager", "onSuccess, callback is null");
            }
        }
    }

    /**
     * onError2 receives AccountWebViewError codes for rejected URLs; onResult receives the
     * DefaultResultData built by the adapter.
     */
    public interface Callback2 {
        void onError2(int errorCode);

        void onResult(DefaultResultData output);
    }

    public static boolean isHttpUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }
}
