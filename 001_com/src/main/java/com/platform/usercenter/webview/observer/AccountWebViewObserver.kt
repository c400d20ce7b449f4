/*
 * Opens AccountWebExtActivity for a result and passes that result on to listeners through
 * LiveEventBus. Each start call takes a WebViewConfig, registers a contract with the host
 * activity's result registry, and launches it with a WebViewData copied from the config; the
 * contract then turns that data into intent extras. When the activity returns, parseResult reads a
 * JSON string from the result intent and turns it into the caller's event class, or builds a
 * cancel result when no string is present. The callback posts that event on the bus channel for
 * the event class and can then close the host activity.
 */
package com.platform.usercenter.webview.observer

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.data.DefaultResultData
import com.platform.usercenter.liveeventbus.LiveEventBus
import com.platform.usercenter.liveeventbus.core.LiveEvent
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.thread.BackgroundExecutor
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.IPCInjector
import com.platform.usercenter.webview.data.WebViewConfig
import com.platform.usercenter.webview.ui.AccountWebExtActivity

@Keep
class AccountWebViewObserver : DefaultLifecycleObserver {
    /**
     * Carries the config fields across the result contract into createIntent. It leaves out the
     * finish flag, which the registration callback handles instead.
     */
    internal data class WebViewData(
        val url: String?,
        val isOpenSDK: Boolean,
        val currentBrand: String?,
        val isExp: Boolean,
        val isPanel: Boolean,
        val sessionContextJson: String?
    )

    /**
     * Registers a result contract and callback for one event class and returns the launcher. The
     * activity is both the source of the intent and the screen that is finished after the result
     * is posted when isFinish is set.
     */
    private fun <ResultType : LiveEvent> initActivityCallBackResult(
        activity: FragmentActivity?,
        activityResultRegistry: ActivityResultRegistry?,
        lifecycleOwner: LifecycleOwner,
        onEventCallBackCls: Class<ResultType>,
        isFinish: Boolean = false
    ): ActivityResultLauncher<WebViewData> {
        /**
         * The key comes from this observer's hashCode, so every launch from the same observer
         * reuses one key. The registration is made without a lifecycle owner, so it can happen
         * in any lifecycle state and lasts as long as the registry.
         */
        return activityResultRegistry?.register(hashCode().toString(), object :
            ActivityResultContract<WebViewData, ResultType>() {
            @IgnoreTrace
            override fun createIntent(context: Context, webData: WebViewData): Intent {
                UCLogUtil.i(TAG, "activity  createIntent")
                // The intent is built from the captured activity, not from the context argument.
                // CLEAR_TOP reuses an AccountWebExtActivity already in the task by closing the
                // activities above it.
                val intent = Intent(activity, AccountWebExtActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("url", webData.url)
                intent.putExtra("key_open_sdk", webData.isOpenSDK)
                intent.putExtra("key_brand", webData.currentBrand)
                intent.putExtra("key_exp", webData.isExp)
                intent.putExtra("is_panel", webData.isPanel)
                intent.putExtra("INTENT_SESSION_CONTEXT", webData.sessionContextJson)
                IPCInjector.injectContractCreateIntent(
                    intent,
                    "Account",
                    "Common",
                    "AccountWebViewObserver\$initActivityCallBackResult\$1",
                    false
                )
                return intent
            }

            @IgnoreTrace
            override fun parseResult(resultCode: Int, intent: Intent?): ResultType {
                IPCInjector.injectContractParseResult(
                    resultCode,
                    intent,
                    "Account",
                    "Common",
                    "AccountWebViewObserver\$initActivityCallBackResult\$1",
                    false
                )
                // With no result intent, or no key_web_view_result extra, resultStr becomes the
                // empty string, and the next step treats that as a cancel.
                val resultStr =
                    if (intent != null && intent.hasExtra("key_web_view_result")) intent.extras?.getString(
                        "key_web_view_result"
                    ) as String else ""
                // Example: a result intent without the extra gives "", so a DefaultResultData with
                // code 2 and message "cancel" is returned; a JSON string is parsed into
                // onEventCallBackCls instead.
                return if (resultStr.isNotEmpty()) {
                    JsonUtil.stringToClass(resultStr, onEventCallBackCls)
                } else {
                    DefaultResultData().apply {
                        code = 2
                        message = "cancel"
                    } as ResultType
                }
            }
        }, { liveEvent ->
            UCLogUtil.i(TAG, "send msg to target")
            // Delivery goes through the bus channel for the event class, so every observer of that
            // class gets the event, not only the caller.
            LiveEventBus.get(onEventCallBackCls).post(liveEvent)
            if (isFinish) {
                // The close runs on the main thread 250 ms after the post, and the zero transition
                // removes the exit animation.
                BackgroundExecutor.getMainHandler().postDelayed({
                    activity?.finish()
                    activity?.overridePendingTransition(0, 0)
                }, 250)
            }
        }) as ActivityResultLauncher<WebViewData>
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        UCLogUtil.e(TAG, "onCreate")
    }

    /**
     * Starts the web activity from an activity. Panel configs pass zero-animation options, so the
     * page opens without a transition.
     */
    fun <ResultType : LiveEvent> startWebViewActivity(
        clazz: Class<ResultType>,
        activity: FragmentActivity,
        webViewConfig: WebViewConfig
    ) {
        UCLogUtil.i(TAG, "startWebViewActivity")
        initActivityCallBackResult(
            activity,
            activity.activityResultRegistry,
            activity,
            clazz,
            webViewConfig.finish()
        ).apply {
            launch(
                WebViewData(
                    webViewConfig.url,
                    webViewConfig.isOpenSDK,
                    webViewConfig.currentBrand,
                    webViewConfig.isExp,
                    webViewConfig.isPanel,
                    webViewConfig.sessionContextJson
                ),
                if (webViewConfig.isPanel) ActivityOptionsCompat.makeCustomAnimation(
                    activity,
                    0,
                    0
                ) else null
            )
        }
    }

    /**
     * Uses the fragment's host activity and its registry. Unlike the activity path, it passes no
     * animation options, even for panels.
     */
    fun <ResultType : LiveEvent> startWebViewFragment(
        clazz: Class<ResultType>,
        fragment: Fragment,
        webViewConfig: WebViewConfig
    ) {
        UCLogUtil.i(TAG, "startWebViewFragment")
        initActivityCallBackResult(
            fragment.activity,
            fragment.activity?.activityResultRegistry,
            fragment,
            clazz,
            webViewConfig.finish()
        )?.apply {
            launch(
                WebViewData(
                    webViewConfig.url,
                    webViewConfig.isOpenSDK,
                    webViewConfig.currentBrand,
                    webViewConfig.isExp,
                    webViewConfig.isPanel,
                    webViewConfig.sessionContextJson
                )
            )
        }
    }
}
