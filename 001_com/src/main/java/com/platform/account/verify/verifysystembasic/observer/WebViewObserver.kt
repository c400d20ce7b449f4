/*
 * Opens an account web page for verification and turns its callback into a verify result.
 * startWebView builds the config and calls openWebView. That method registers a callback whose
 * success and error paths both end in sendResultAndFinish. sendResultAndFinish sends the result
 * through the messenger with the session's business ids and then finishes the host activity. The
 * lifecycle hooks are empty except onDestroy, which drops the messenger.
 */
package com.platform.account.verify.verifysystembasic.observer

import android.os.Bundle
import android.os.Messenger
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.platform.account.acwebview.activity.AccountWebViewActivity
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysProgressViewModel
import com.platform.account.webview.api.IWebViewCallback
import com.platform.account.webview.api.WebViewError
import com.platform.account.webview.api.WebViewManager
import com.platform.account.webview.api.config.WebViewConfig
import app.util4.JsonUtils
import account.nearlog.LogUtil2
import app.verify.msg.VerifyResultSender

@Keep
class WebViewObserver(
    private var fragment: Fragment,
    private var messenger: Messenger?,
    private var mSessionViewModel: VerifySysProgressViewModel?,
    private val isPanel: Boolean
) : DefaultLifecycleObserver {

    companion object{
        const val TAG = "WebViewObserver"
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    /**
     * After this, any later callback passes a null messenger to VerifyResultSender.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        messenger = null
    }

    /**
     * A detached fragment finishes its activity instead of opening the page; a null url throws at
     * the !!. The source info goes to the page as JSON under "extra_source_info".
     */
    fun startWebView(url: String?, sourceInfo: AcSourceInfo) {
        if (!fragment.isAdded) {
            fragment.activity?.finish()
            return
        }
        val config = WebViewConfig()
        config.url = url!!
        val params = Bundle()
        params.putString("extra_source_info", JsonUtils.toJson(sourceInfo))
        config.extras = params
        openWebView(config)
    }

    private fun openWebView(config: WebViewConfig) {
        // requireActivity would throw on a detached fragment; startWebView checks isAdded before
        // reaching here.
        WebViewManager.getInstance("account").openWebView(
            fragment.requireActivity(),
            AccountWebViewActivity::class.java,
            config,
            null,
            object : IWebViewCallback {
                override fun onSuccess(data: String?) {
                    LogUtil2.logInfoTagged(TAG, "onSuccess, send msg to target")
                    // Null or unparsable data falls back to a failed result.
                    val innerVerifyResultData =  JsonUtils.stringToClass(data, InnerVerifyResultData::class.java) ?: InnerVerifyResultData("VERIFY_RESULT_CODE_FAILED")
                    sendResultAndFinish(innerVerifyResultData)
                }

                override fun onError(errorCode: Int, message: String?) {
                    LogUtil2.logInfoTagged(TAG, "onError, send msg to target, errorCode = $errorCode, message = $message")
                    // Example: RESULT_IS_NULL yields "VERIFY_RESULT_CODE_FAILED"; CANCELED and
                    // every other code yield a cancel result with Data(null, true).
                    val innerVerifyResultData = if (errorCode == WebViewError.CANCELED.errorCode) {
                        InnerVerifyResultData("VERIFY_RESULT_CODE_CANCEL", "VERIFY_RESULT_CODE_CANCEL", InnerVerifyResultData.Data(null,true))
                    } else if (errorCode == WebViewError.RESULT_IS_NULL.errorCode) {
                        InnerVerifyResultData("VERIFY_RESULT_CODE_FAILED")
                    } else {
                        InnerVerifyResultData("VERIFY_RESULT_CODE_CANCEL", "VERIFY_RESULT_CODE_CANCEL", InnerVerifyResultData.Data(null,true))
                    }
                    sendResultAndFinish(innerVerifyResultData)
                }
            }
        )
    }

    /**
     * Each business field is null when the view model or its config is null; the activity is
     * finished after every send.
     */
    private fun sendResultAndFinish(innerVerifyResultData: InnerVerifyResultData) {
        VerifyResultSender.sendVerifyResult(
            messenger,
            innerVerifyResultData,
            mSessionViewModel?.businessParamConfig?.businessId,
            mSessionViewModel?.businessParamConfig?.requestCode,
            mSessionViewModel?.businessParamConfig?.operateType
        )
        fragment.activity?.finish()
    }

}
