/*
 * Handles the vip forbidScreenShot JS API by setting or clearing FLAG_SECURE on the host
 * activity's window, which blocks screenshots and screen recording while it is set. The change is
 * skipped when the module's app config marks a debug build or when the application is flagged
 * debuggable; success is still reported in that case.
 */
package com.platform.account.webview.executor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Keep;

import config.AppConfigProvider;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import app.graphics.Logger2;
import module.BusinessModuleProvider;

/**
 * 设置是否禁止截屏和录屏
 */
@JsApi(method = "forbidScreenShot", product = "vip")
@Keep
public class ScreenSecureExecutor extends BaseJsApiExecutor {
    private static final String TAG = "ScreenSecureExecutor";


    /**
     * 是否为debug环境，debug 不执行该方法
     */
    private static boolean isDebug(JsApiHost fragment) {
        //无法判断 是否为 debug 环境，不拦截
        if (!(fragment instanceof BusinessModuleProvider)) {
            Logger2.log(TAG, "fragment is not instance of IModule, do not intercept");
            return false;
        }

        //加载 AppConfig 异常，不拦截
        String businessModule = ((BusinessModuleProvider) fragment).getBusinessModule();
        if(AppConfigProvider.getConfig(businessModule) == null) {
            Logger2.log(TAG, "appConfig is null, do not intercept");
            return false;
        }
        return AppConfigProvider.getConfig(businessModule).isDebug();
    }

    /**
     * 应用是否可调试，读取失败视为不可调试
     */
    private static boolean isDebuggable(Context context) {
        try {
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }


    @Override
    public void handleJsApi(JsApiHost fragment, ApiArguments args, ApiCallback callback) {
        if (isDebug(fragment) || isDebuggable(fragment.getActivity())) {
            Logger2.log(TAG, "skip secure flag because app is debug");
            invokeSuccess(callback);
            return;
        }

        // A missing isForbid argument reads as false, so the secure flag is cleared.
        boolean isForbid = args.getBoolean("isForbid", false);
        Window window = fragment.getActivity().getWindow();
        if (isForbid) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        invokeSuccess(callback);
    }
}
