/*
 * Opens AccountWebExtActivity for a result and posts the parsed result on ResultEventBus under the
 * caller's result class. Both start methods register a launcher through initActivityCallBackResult
 * and launch it at once, with the WebViewConfig fields packed into a WebViewData. The contract
 * turns that data into intent extras. It turns the returned JSON extra into the requested
 * ResultData subtype. The callback posts that result, or a cancel result, and can then finish the
 * host activity.
 */
package com.platform.usercenter.ac.webview.observer

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.platform.usercenter.ac.webview.data.DefaultResultData
import com.platform.usercenter.ac.webview.data.WebViewConfig
import com.platform.usercenter.ac.webview.ui.AccountWebExtActivity
import com.platform.usercenter.basic.annotation.Keep
import event.ResultEventBus
import json.JsonFieldUtils
import log.Logger
import result.ResultData

/**
 * @description: 观察者模式去启动webview
 */
@Keep
class AccountWebViewObserver : DefaultLifecycleObserver {

    /**
     * 启动webview
     * <ResultType extend ResultData>
     * activity 可fragment依赖，可activity
     */
    fun <ResultType : ResultData> startWebViewActivity(
            clazz: Class<ResultType>,
            activity: FragmentActivity,
            webViewConfig: WebViewConfig
    ) {
        Logger.debug(WebViewLogTag.tag(), "startWebViewActivity")
        // The host activity is both the intent context and the lifecycle owner. The config's
        // finish() flag decides whether the host closes when the result arrives.
        val activityCallBackResult = initActivityCallBackResult(
            activity,
            activity.activityResultRegistry,
            activity,
            clazz,
            webViewConfig.finish()
        )
        activityCallBackResult?.launch(
            WebViewData(
                webViewConfig.getUrl(),
                webViewConfig.isOpenSDK(),
                webViewConfig.getCurrentBrand(),
                webViewConfig.isExp(),
                webViewConfig.isPanel()
            )
        )
    }

    /**
     * 启动webview
     * <ResultType extend ResultData>
     * fragment 可fragment依赖，可activity
     */
    fun <ResultType : ResultData> startWebViewFragment(
            clazz: Class<ResultType>,
            fragment: Fragment,
            webViewConfig: WebViewConfig
    ) {
        Logger.debug(WebViewLogTag.tag(), "startWebViewFragment")
        // The registry and context come from the host activity, and the fragment is the lifecycle
        // owner. If the fragment is detached, activity is null, so the registry is null and
        // nothing launches.
        val activityCallBackResult = initActivityCallBackResult(
            fragment.activity,
            fragment.activity?.activityResultRegistry,
            fragment,
            clazz,
            webViewConfig.finish()
        )

        activityCallBackResult?.launch(
            WebViewData(
                webViewConfig.getUrl(),
                webViewConfig.isOpenSDK(),
                webViewConfig.getCurrentBrand(),
                webViewConfig.isExp(),
                webViewConfig.isPanel()
            )
        )
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        Logger.info(WebViewLogTag.tag(), "onCreate")
    }


    /**
     * Returns null only when registry is null. The key is this observer's hashCode, so every call
     * from the same observer registers under the same key.
     */
    private fun <ResultType : ResultData> initActivityCallBackResult(
            activity: FragmentActivity?, registry: ActivityResultRegistry?,
            owner: LifecycleOwner,
            clazz: Class<ResultType>,
            finishOnResult: Boolean = false
    ): ActivityResultLauncher<WebViewData>? {
        return registry?.register(
            hashCode().toString(),
            object : ActivityResultContract<WebViewData, ResultData?>() {
                override fun createIntent(context: Context, input: WebViewData?): Intent {
                    Logger.debug(WebViewLogTag.tag(), "activity  createIntent")
                    // These extra keys are the ones AcWebViewWebExtFragment.dealParam reads.
                    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in the task by clearing
                    // the activities above it.
                    val intent = Intent(activity, AccountWebExtActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtra("key_web_url", input?.url)
                    intent.putExtra("key_open_sdk", input?.isOpenSDK)
                    intent.putExtra("key_brand", input?.currentBrand)
                    intent.putExtra("key_exp", input?.isExp)
                    intent.putExtra("is_panel", input?.isPanel)
                    return intent
                }

                // resultCode is ignored. Both done and cancel travel only in the
                // key_web_view_result JSON, which AcWebViewWebExtFragment writes into its host's
                // intent. Without that extra, an empty string is parsed instead.
                override fun parseResult(resultCode: Int, intent: Intent?): ResultData {
                    val fromJson = if (intent?.hasExtra("key_web_view_result") ?: false) {
                        JsonFieldUtils.fromJson(intent?.extras?.getString("key_web_view_result") as String, clazz)
                    } else {
                        JsonFieldUtils.fromJson("", clazz)
                    }
                    return fromJson
                }

            }
        ) { res: ResultData? ->
            Logger.debug(WebViewLogTag.tag(), "send msg to target")
            // A null result is replaced by code 2 with message cancel, the same pair that the
            // fragment's backAction writes.
            ResultEventBus.forClass<ResultType>(clazz)
                .post(res ?: (DefaultResultData().apply {
                    this.code = 2
                    this.message = "cancel"
                }))
            if (finishOnResult) {
                activity?.finish()
            }
        } as ActivityResultLauncher<WebViewData>
    }

    /**
     * Carries the launch parameters from WebViewConfig into createIntent.
     */
    private data class WebViewData(
        val url: String?,
        val isOpenSDK: Boolean,
        val currentBrand: String?,
        val isExp: Boolean,
        val isPanel: Boolean
    )
}
