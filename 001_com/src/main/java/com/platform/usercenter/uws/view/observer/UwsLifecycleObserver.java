/*
 * Forwards the fragment's pause, resume and stop to the page's script in two ways: a javascript:
 * snippet that calls a global function only when it exists, posted to run on the web view, and a
 * named call made through the fragment's callJsFunction. Fragment and web view are held through
 * SoftReferences, and each hook does nothing once the web view is gone.
 */
package com.platform.usercenter.uws.view.observer;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.platform.usercenter.uws.view.UwsCheckWebView;
import com.platform.usercenter.account.uws.view.UwsWebExtFragment;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

import thread.ThreadHelper;

public class UwsLifecycleObserver extends UwsBaseObserver {
    private SoftReference<UwsCheckWebView> webViewRef = null;
    private SoftReference<UwsWebExtFragment> fragmentRef = null;



    public UwsLifecycleObserver(UwsWebExtFragment observedOwner) {
        observedOwner.addLifecycleObserver(this);
        fragmentRef = new SoftReference<>(observedOwner);
        this.webViewRef = new SoftReference<>(observedOwner.mWebView);
    }

    private void runScript(@NonNull final String script) {

        // API 19+ runs the script through evaluateJavascript; older versions can only load it as a
        // URL, so only javascript: strings are accepted there.
        if (null != webViewRef && null != webViewRef.get()) {

            if (Build.VERSION.SDK_INT >= 19) {
                webViewRef.get().evaluateJavascript(script, null);
            } else {
                if (isJavascriptUrl(script)) {
                    webViewRef.get().loadUrl(script);
                }
            }
        }
    }

    protected void callJs(String scriptFunction) {
        callJsFunction2(scriptFunction, null);
    }

    /**
     * A null obj is passed on as is; this does nothing once the fragment reference is cleared.
     */
    protected void callJsFunction2(String function, JSONObject obj) {
        if (null != fragmentRef && null != fragmentRef.get()) {
            fragmentRef.get().callJsFunction(function, obj);
        }
    }
    public void notifyResume(){
        postScript("javascript:if(window.resume){resume()}");

        //统一新的JS监听，H5可根据具体情况判断使用
        callJs("onResume");
    }

    protected boolean isJavascriptUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("javascript:");
    }

    public void postScript(String script) {
        // Deferred through ThreadHelper.post rather than run inline.
        ThreadHelper.post(() -> runScript(script));
    }


    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        if (null != webViewRef && null != webViewRef.get()) {
            // 从框架层判断UC页面onPause，然后通知H5
            postScript("javascript:if(window.onUCPause){onUCPause()}");
            //统一新的JS监听，H5可根据具体情况判断使用
            callJs("onUCPause");
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (null != webViewRef && null != webViewRef.get()) {
                // The resume scripts fire only when the fragment is on top, while onResume2 below
                // always fires with the fragment's visibility info.
                if (fragmentRef.get().isTop()) {
                    notifyResume();
                }

            //统一新的JS监听，H5可根据具体情况判断使用
            callJsFunction2("onResume2", fragmentRef.get().getVisibleInfo());
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        if (null != webViewRef && null != webViewRef.get()) {
            // 从框架层判断UC页面onStop，然后通知H5
            postScript("javascript:if(window.onUCStop){onUCStop()}");
            //统一新的JS监听，H5可根据具体情况判断使用
            callJs("onUCStop");
            }
    }
}
