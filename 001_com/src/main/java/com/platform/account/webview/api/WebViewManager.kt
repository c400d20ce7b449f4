/*
 * Keeps one manager per business-module key and prepares the web container for that module. init
 * stores the module's InitConfig and then registers the shared JS API executors, panel fragments,
 * listeners and thread pool, guarded so this runs once per process. It then registers the vip
 * executors and a log-switch observer. getWebContainerIntent builds the activity intent, carrying
 * the URL, panel flag, trace id, module key and a result receiver, and openWebView launches that
 * intent. setBrand and setRegionCode edit the stored config in place. init must succeed first;
 * before that, the intent builder and the setters only log and return.
 */
package com.platform.account.webview.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils

import androidx.annotation.Keep

import config.AppConfigProvider

import com.heytap.webview.extension.activity.DebugStyleFragment
import com.heytap.webview.extension.activity.DefaultStyleFragment
import com.heytap.webview.extension.activity.StyleRegister
import com.heytap.webview.extension.jsapi.JsApiHost
import com.heytap.webview.extension.jsapi.JsApiRegister
import com.heytap.webview.extension.jsapi.common.executor.CommonAppInfoExecutor
import com.heytap.webview.extension.jsapi.common.executor.CommonCallExecutor
import com.heytap.webview.extension.jsapi.common.executor.CommonCloseExecutor
import com.heytap.webview.extension.jsapi.common.executor.CommonDeviceInfoExecutor
import com.heytap.webview.extension.jsapi.common.executor.CommonNetworkStateExecutor
import com.heytap.webview.extension.jsapi.common.executor.CommonOpenExecutor
import com.heytap.webview.extension.jsapi.common.executor.CommonReportExecutor
import com.heytap.webview.extension.jsapi.common.executor.CommonSDKVersionExecutor
import com.heytap.webview.extension.jsapi.common.executor.CommonStatusBarExecutor
import com.heytap.webview.extension.jsapi.common.executor.CommonSystemSettingExecutor
import com.heytap.webview.extension.jsapi.common.executor.CommonToastExecutor
import com.platform.account.webview.activity.BaseWebViewActivity
import com.platform.account.webview.api.config.InitConfig
import com.platform.account.webview.api.config.WebViewConfig
import com.platform.account.webview.executor.AppInstalledExecutor
import com.platform.account.webview.executor.CommonOpenCandidateExecutor
import com.platform.account.webview.executor.GoBackJsApiExecutor
import com.platform.account.webview.executor.MakeToastExecutor
import com.platform.account.webview.executor.PrintLogExecutor
import com.platform.account.webview.executor.ReportWebLogExecutor
import com.platform.account.webview.executor.ScreenSecureExecutor

import weblog.LogSwitchObserver
import weblog.WebLogger
import weblog.TraceIdProvider


import app.webview.handler.ActivityRouter
import handler.DefaultConsoleListener
import app.webview.handler.DefaultErrorHandler
import app.webview.handler.WebUrlHandler

import webview.listener.WebListeners

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

@Keep
class WebViewManager private constructor(private val mBusinessModule: String) {
    /**
     * Set only at the end of a successful init and held per instance, so each module's manager
     * must call init itself, even after another module has done the process-wide setup.
     */
    private var mIsInit = false

    /**
     * [JsApi]根据 JsHost 获取内部 traceId
     */
    fun getTraceId(host: JsApiHost?): String? {
        // Resolves the trace id through the host's activity; a null host passes a null activity
        // on.
        return getTraceId(host?.activity)
    }

    fun getTraceId(activity: Activity?): String? {
        return TraceIdProvider.getTraceId(activity)
    }

    /**
     * 获取打开[BaseWebViewActivity]的intent
     */
    fun getWebContainerIntent(
        context: Context?,
        clazz: Class<out BaseWebViewActivity<*>?>?,
        webViewConfig: WebViewConfig?,
        handler: Handler?,
        callback: IWebViewCallback?
    ): Intent? {
        // Every failed check logs and returns null instead of throwing. The init check comes
        // first, so an uninitialized manager rejects even valid arguments.
        if (!mIsInit) {
            WebLogger.log(TAG, "getWebContainerIntent, must call init() first")
            return null
        }
        if (context == null) {
            WebLogger.log(TAG, "getWebContainerIntent, context is null")
            return null
        }
        if (clazz == null) {
            WebLogger.log(TAG, "getWebContainerIntent, clazz is null")
            return null
        }
        if (webViewConfig == null) {
            WebLogger.log(TAG, "getWebContainerIntent, webview config is null")
            return null
        }

        // 把需要的参数传递给WebViewActivity
        val intent = Intent(context, clazz)
        // Built even when both callback and handler are null, and always placed in the intent
        // under key_result_receiver.
        val resultReceiver = WebViewResultReceiver(callback, handler)

        // Caller extras are copied first. Any extra with the same name as one of the five keys
        // below, for example url, is then overwritten by the fixed value.
        webViewConfig.extras?.let { map ->
            intent.putExtras(map)
        }
        intent.putExtra("key_result_receiver", resultReceiver)
        intent.putExtra("url", webViewConfig.url)
        intent.putExtra("is_panel", webViewConfig.isPanel)
        intent.putExtra("key_trace_id", webViewConfig.traceId)
        intent.putExtra("key_business_module", mBusinessModule)

        return intent
    }

    /**
     * 初始化方法
     */
    fun init(appConfig: InitConfig?) {
        // A null config leaves mIsInit false, so later intent building and setters keep failing
        // their init check.
        if (appConfig == null) {
            WebLogger.log(TAG, "init, appConfig is null")
            return
        }

        AppConfigProvider.putConfig(mBusinessModule, appConfig)

        // Process-wide setup guarded by WebListeners.isInitialized. The first module to call init
        // does it, and init calls from any later module skip the whole block.
        if (!WebListeners.isInitialized) {
            // 接口
            JsApiRegister.registerJsApiExecutor("common.app_info", CommonAppInfoExecutor::class.java)
            JsApiRegister.registerJsApiExecutor("common.call", CommonCallExecutor::class.java)
            JsApiRegister.registerJsApiExecutor("common.close", CommonCloseExecutor::class.java)
            JsApiRegister.registerJsApiExecutor("common.device_info", CommonDeviceInfoExecutor::class.java)
            JsApiRegister.registerJsApiExecutor("common.network_state", CommonNetworkStateExecutor::class.java)
            JsApiRegister.registerJsApiExecutor("common.open", CommonOpenExecutor::class.java)
            JsApiRegister.registerJsApiExecutor("common.report", CommonReportExecutor::class.java)
            JsApiRegister.registerJsApiExecutor("common.sdk_version", CommonSDKVersionExecutor::class.java)
            JsApiRegister.registerJsApiExecutor("common.status_bar", CommonStatusBarExecutor::class.java)
            JsApiRegister.registerJsApiExecutor("common.system_setting", CommonSystemSettingExecutor::class.java)
            JsApiRegister.registerJsApiExecutor("common.toast", CommonToastExecutor::class.java)

            // panel Fragment
            StyleRegister.registerFragment(
                "debug",
                DebugStyleFragment::class.java
            )
            StyleRegister.registerFragment(
                "default",
                DefaultStyleFragment::class.java
            )

            // url拦截
            WebListeners.urlInterceptor.interceptors.add(0, WebUrlHandler())

            // webView console日志监听
            WebListeners.consoleListener.listeners.add(DefaultConsoleListener())

            // webView 事件监听
            WebListeners.webViewListener.listeners.add(DefaultErrorHandler())

            // webView Activity的初始设置
            WebListeners.activityHandler.handlers.add(0, ActivityRouter())

            // 初始化线程池（供Executor使用）
            WebListeners.executor = Executors.newCachedThreadPool()
            // Set last, so the flag only turns true after every registration above has been made.
            WebListeners.isInitialized = true
        }

        // Assigned on every init into a global flag, so the isDebug value of the most recent init,
        // from any module, applies to all of them.
        WebListeners.debugEnabled = appConfig.isDebug

        // These registrations sit outside the once-only block, so every init call, from any
        // module, registers the same names again.
        JsApiRegister.registerJsApiExecutor("vip.goBack", GoBackJsApiExecutor::class.java)
        JsApiRegister.registerJsApiExecutor("vip.printLog", PrintLogExecutor::class.java)
        JsApiRegister.registerJsApiExecutor("common.openCandidate", CommonOpenCandidateExecutor::class.java)
        JsApiRegister.registerJsApiExecutor("vip.reportWebLog", ReportWebLogExecutor::class.java)
        JsApiRegister.registerJsApiExecutor("vip.makeToast", MakeToastExecutor::class.java)
        JsApiRegister.registerJsApiExecutor("vip.isPackageInstalled", AppInstalledExecutor::class.java)
        JsApiRegister.registerJsApiExecutor("vip.forbidScreenShot", ScreenSecureExecutor::class.java)

        // 监听系统日志开关的变化
        val context = appConfig.context
        // The observer is given a handler bound to the main looper, and is registered once per process.
        if (sLogObserverRegistered.compareAndSet(false, true)) {
            // Only the first init to win the compare-and-set registers the observer, using that
            // config's context. With notifyForDescendants false, only changes to this exact
            // setting URI are reported.
            context.contentResolver.registerContentObserver(
                Settings.System.getUriFor("log_switch_type"),
                false,
                LogSwitchObserver(Handler(Looper.getMainLooper()))
            )
        }

        // Reached only after every step above completes; if any of them throws, the instance stays
        // uninitialized.
        mIsInit = true
    }

    /**
     * 打开[BaseWebViewActivity]
     */
    fun openWebView(
        context: Context,
        clazz: Class<out BaseWebViewActivity<*>>,
        webViewConfig: WebViewConfig,
        handler: Handler?,
        callback: IWebViewCallback?
    ) {
        // All validation is left to getWebContainerIntent; a null result is only logged, so no
        // activity is started.
        val intent = getWebContainerIntent(context, clazz, webViewConfig, handler, callback)
        if (intent != null) {
            // The flag is added to a copy of the built intent.
            val newIntent = Intent(intent)
            // A context that is not an Activity, such as the application context, needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (context !is Activity) {
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(newIntent)

            // Only panels opened from an Activity get the zero enter and exit animation; for other
            // contexts this call is skipped.
            if (context is Activity && webViewConfig.isPanel) {
                context.overridePendingTransition(0, 0)
            }
        } else {
            WebLogger.log(TAG, "openWebView, intent from getWebContainerIntent is null")
        }
    }

    /**
     * 设置品牌
     */
    fun setBrand(brand: String) {
        // Requires init. An empty brand is ignored, and a module with no stored config returns
        // silently.
        if (!mIsInit) {
            WebLogger.log(TAG, "setBrand, must call init() first")
            return
        }
        if (TextUtils.isEmpty(brand)) {
            return
        }

        // The elvis return exits when no config is stored for this module; otherwise the stored
        // config object is changed directly.
        with(AppConfigProvider.getConfig(mBusinessModule) ?: return) {
            this.brand = brand
        }
    }

    /**
     * 设置区域码
     */
    fun setRegionCode(regionCode: String) {
        // Same rules as setBrand: init is required and empty values are ignored.
        if (!mIsInit) {
            WebLogger.log(TAG, "setRegionCode, must call init() first")
            return
        }
        if (TextUtils.isEmpty(regionCode)) {
            return
        }
        with(AppConfigProvider.getConfig(mBusinessModule) ?: return) {
            this.regionCode = regionCode
        }
    }

    /**
     * getInstance reads the cache without a lock and then checks again under a lock on the class.
     * This way, concurrent first calls for the same key all get one instance.
     */
    companion object {
        private val TAG = WebViewManager::class.java.simpleName

        /**
         * Shared by every instance and set before the observer is registered, so the observer is
         * registered at most once per process.
         */
        private val sLogObserverRegistered = AtomicBoolean(false)

        /**
         * 获取[WebViewManager]实例，同一个[businessModule]会返回同一个实例
         */
        @JvmStatic
        fun getInstance(businessModule: String): WebViewManager {
            // 1. 检查缓存中是否已经存在该业务模块的 WebViewManager 实例
            sInstanceCache[businessModule]?.let { return it }

            // 2. 如果业务模块的实例不存在，则进入同步块来初始化操作
            synchronized(WebViewManager::class.java) {
                // 3. 在同步块中再次检查，避免重复创建实例
                sInstanceCache[businessModule]?.let { return it }

                // 4. 如果业务模块的实例仍然不存在，则创建一个新的 WebViewManager 实例
                WebViewManager(businessModule).also {
                    // 5. 把新创建的实例存入以 businessModule 为 key 的 map 中
                    sInstanceCache[businessModule] = it
                    // 6. 返回新创建的实例
                    return it
                }
            }
        }

        /**
         * Entries are added and never removed, so each module's manager lives as long as the
         * process.
         */
        private val sInstanceCache: MutableMap<String?, WebViewManager?> = ConcurrentHashMap<String?, WebViewManager?>()
    }
}
