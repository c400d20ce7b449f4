/*
 * Opens the verification web page in VerifySysWebExtActivity and sends its result back to the
 * caller. onCreate registers an activity-result launcher in the activity's registry, keyed by this
 * object's hash code. Its contract builds the intent with the URL, the panel flag and any session
 * context JSON, and parses the returned JSON into InnerVerifyResultData. The callback sends that
 * result through the messenger with the session's business id, request code and operate type, then
 * finishes the activity. startWebView launches only while the fragment is added, and onDestroy
 * drops the messenger.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer

import android.content.Context
import android.content.Intent
import android.os.Messenger
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.platform.usercenter.account.util.JsonUtils
import com.platform.usercenter.basic.annotation.Keep
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.ui.webview.VerifySysWebExtActivity
import app.verify.msg.VerifyResultSender
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel
import com.platform.usercenter.tracker.inject.IPCInjector

@Keep
class WebViewObserver(
    private var fragment: Fragment,
    private var messenger: Messenger?,
    private var mSessionViewModel: SessionViewModel?,
    private val isPanel: Boolean
) : DefaultLifecycleObserver {
    companion object {
        val TAG: String = WebViewObserver::class.java.simpleName
    }

    /**
     * Stays null if the fragment has no activity at onCreate, and then startWebView launches
     * nothing.
     */
    private var mLauncher: ActivityResultLauncher<WebViewData>? =
        null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        start(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // A result that arrives after this point is sent with a null messenger.
        messenger = null
    }


    private fun start(owner: LifecycleOwner) {
        // Registering with a lifecycle owner must happen before the owner reaches STARTED, which
        // is why this runs from onCreate. The registration is removed when the owner is destroyed.
        mLauncher = fragment.activity?.activityResultRegistry?.register(this.hashCode().toString(), owner,
            object : ActivityResultContract<WebViewData, InnerVerifyResultData>() {
                override fun createIntent(context: Context, input: WebViewData): Intent {
                    val intent = buildIntent(context, input)
                    IPCInjector.injectContractCreateIntent(
                        intent, "Account", "Verify", "WebViewObserver\$start\$1\$1", false
                    )
                    return intent
                }

                override fun parseResult(
                    resultCode: Int,
                    intent: Intent?
                ): InnerVerifyResultData {
                    IPCInjector.injectContractParseResult(
                        resultCode, intent, "Account", "Verify", "WebViewObserver\$start\$1\$1", false
                    )
                    return parseVerifyResult(resultCode, intent)
                }

                private fun parseVerifyResult(
                    resultCode: Int,
                    intent: Intent?
                ): InnerVerifyResultData {
                    // With no intent or no extra, an empty string is passed to the JSON parser.
                    val verifyData = if (intent != null && intent.hasExtra("key_verifyResult")) {
                        intent.extras?.getString("key_verifyResult") as String
                    } else {
                        ""
                    }

                    val verifyResultData =
                        JsonUtils.stringToClass(
                            verifyData,
                            InnerVerifyResultData::class.java
                        )
                    // resultCode is never checked, so only the extra decides the outcome. If
                    // parsing gives null, the result is a failure with VERIFY_RESULT_CODE_FAILED.
                    return verifyResultData ?: InnerVerifyResultData(
                        "VERIFY_RESULT_CODE_FAILED"
                    )
                }

                private fun buildIntent(context: Context, webData: WebViewData): Intent {
                    val intent = Intent(fragment.requireActivity(), VerifySysWebExtActivity::class.java)
                    // If the web activity is already in the task, the activities above it are
                    // cleared and that instance is reused.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                    intent.putExtra("key_web_url", webData.url)
                    intent.putExtra("key_is_panel", isPanel)
                    // Session context is added only when it is present and not empty.
                    mSessionViewModel?.mVerifyBusinessExtraParams?.sessionContextJson?.let { contextJson ->
                        if (contextJson.isNotEmpty()) {
                            intent.putExtra("INTENT_SESSION_CONTEXT", contextJson)
                        }
                    }
                    return intent
                }

            }
        ) {
            // Every result, success or failure, is forwarded, and the host activity is then
            // closed.
            VerifyResultSender.sendVerifyResult(
                messenger, it,
                mSessionViewModel?.mVerifyBusinessParamConfig?.businessId,
                mSessionViewModel?.mVerifyBusinessParamConfig?.requestCode,
                mSessionViewModel?.mVerifyBusinessParamConfig?.operateType
            )
            fragment.activity?.finish()
        } as ActivityResultLauncher<WebViewData>
    }

    fun startWebView(url: String?) {
        if(fragment.isAdded) {
            mLauncher?.launch(WebViewData(url))
        }else{
            fragment.activity?.finish()
        }
    }



    /**
     * The input type of the launcher's contract. A null URL is passed into the intent unchanged.
     */
    data class WebViewData(val url: String?)
}
