/*
 * Picks a verify handler from the session's operate type and feeds it the captcha outcome. In
 * onCreate, one VerifyCaptchaObserver is attached to the host fragment's lifecycle and handed to
 * the chosen handler. A listener on the parent fragment manager then receives the
 * "verify_captcha_result" bundle that this captcha observer posts on resume, and passes the string
 * to the handler's onCompleted. Separately, sendVerifyResult reports a success payload through the
 * messenger, using the business ids from the session config.
 */
package com.platform.account.verify.verifysystembasic.observer

import android.os.Messenger
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.settings.BaseFragment
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysProgressViewModel
import verify.flow.CaptchaVerifyHandler
import verify.flow.VerifyCompleteCallback
import verify.flow.VerifyConfigHandler
import account.nearlog.LogUtil2
import app.verify.msg.VerifyResultSender
import java.lang.ref.SoftReference

class SelectActionTypeObserver(
    private val hostFragment: BaseFragment,
    private val messenger: Messenger?,
    private val webViewObserver: WebViewObserver,
    private val mVerifySysBasicViewModel: VerifySysBasicViewModel,
    private val mSessionViewModel: VerifySysProgressViewModel
) : DefaultLifecycleObserver {
    /**
     * Null before onCreate, or when operateType is neither supported value; results from the
     * listener are then dropped by the safe call.
     */
    var actionHandler: VerifyCompleteCallback? = null

    override fun onCreate(owner: LifecycleOwner) {
        // Built once so that the same instance both follows the host lifecycle and is used by the
        // handler, tying opened captchas to the results delivered below.
        val verifyCaptchaObserver = VerifyCaptchaObserver(hostFragment)
        hostFragment.lifecycle.addObserver(verifyCaptchaObserver)
        actionHandler = getActionHandler(hostFragment, messenger, webViewObserver, mVerifySysBasicViewModel, mSessionViewModel, verifyCaptchaObserver)
        // parentFragmentManager throws IllegalStateException on a detached fragment, so
        // registration is skipped and only logged.
        if (!hostFragment.isAdded) {
            LogUtil2.logAsync("SelectActionTypeObserver", "mHostFragment is not add")
        } else {
            // The key must match the one VerifyCaptchaObserver passes to setFragmentResult, and
            // the listener is scoped to the host fragment's lifecycle.
            hostFragment.parentFragmentManager.setFragmentResultListener(
                "verify_captcha_result", hostFragment
            ) { _, bundle ->
                val result = bundle.getString("verify_captcha_result")
                LogUtil2.logInfoTagged("SelectActionTypeObserver", "mSessionViewModel = $mSessionViewModel result = $result")
                // The value is the captcha result on success, the cancel reason on cancel, or
                // "captcha_fail" otherwise.
                actionHandler?.onCompleted(result)
            }
        }
    }


    override fun onStart(owner: LifecycleOwner) {
    }

    /**
     * Example: operateType "COMPLETE_TYPE" gives a CaptchaVerifyHandler and "VERIFY_TYPE" a
     * VerifyConfigHandler; a null config or any other type gives null.
     */
    private fun getActionHandler(
        hostFragment: BaseFragment,
        messenger: Messenger?,
        webViewObserver: WebViewObserver,
        verifySysBasicViewModel: VerifySysBasicViewModel,
        sessionViewModel: VerifySysProgressViewModel,
        captchaHelper: VerifyCaptchaObserver
    ): VerifyCompleteCallback? {
        val activity = SoftReference(hostFragment).get()
        return when (sessionViewModel.businessParamConfig?.operateType) {
            "VERIFY_TYPE" -> activity?.let { VerifyConfigHandler(it, messenger, webViewObserver, verifySysBasicViewModel, sessionViewModel, captchaHelper) }
            "COMPLETE_TYPE" -> activity?.let { CaptchaVerifyHandler(it, messenger, webViewObserver, verifySysBasicViewModel, sessionViewModel, captchaHelper) }
            else -> null
        }
    }

    /**
     * Sends a result with null code and message and Data(null, true); does nothing when
     * businessParamConfig is null.
     */
    fun sendVerifyResult() {
        val businessConfig = mSessionViewModel.businessParamConfig
        businessConfig?.let {
            val innerVerifyResultData = InnerVerifyResultData(
                null,
                null,
                InnerVerifyResultData.Data(
                    null,
                    true
                )
            )
            VerifyResultSender.sendVerifyResult(
                messenger,
                innerVerifyResultData,
                businessConfig.businessId,
                businessConfig.requestCode,
                businessConfig.operateType
            )
        }
    }
}
