/*
 * Connects the captcha dialog activity to the fragment result API. startCaptcha parses the captcha
 * page JSON and opens the dialog with a WeakHandler whose callback is this object, and
 * handleMessage keeps a result that arrives as message 111. When the host resumes, onResume turns
 * the kept result into a bundle under "verify_captcha_result", posts it to the parent fragment
 * manager and clears it. The bundle holds the code on success, the cancel reason on cancellation,
 * and "captcha_fail" otherwise. onDestroy drops pending handler messages.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer

import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.platform.account.captcha.CaptchaPageResponse
import com.platform.account.captcha.UCVerifyCaptcha
import com.platform.account.captcha.UCVerifyCaptcha.UCCaptchaVerifyResult
import com.platform.usercenter.utils.WeakHandler
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.utils.AcVelneVexUtils

/**
 * sdk验证码监听，用于流程控制
 *
 */
class VerifyCaptchaObserver(
    private val mTargetFragment: Fragment?
) : DefaultLifecycleObserver, Handler.Callback {

    companion object {
        private val TAG = VerifyCaptchaObserver::class.java.canonicalName
    }

    /**
     * Created on the first startCaptcha and reused after that.
     */
    private var mWeakHandler: WeakHandler? = null
    /**
     * Held until the next onResume. A second message before then overwrites the first.
     */
    private var mResult: UCCaptchaVerifyResult? = null


    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 111) {
            mResult = msg.obj as UCCaptchaVerifyResult
        }
        // Returning false leaves the message unhandled, so the Handler's own handleMessage still
        // runs.
        return false
    }


    override fun onDestroy(owner: LifecycleOwner) {
        mWeakHandler?.removeCallbacksAndMessages(null)
    }

    override fun onResume(owner: LifecycleOwner) {
        if (mResult != null) {
            val bundle = Bundle()
            if (mResult?.success == true) {
                UCLogUtil.i(TAG, "mResult is true")
                bundle.putString(
                    "verify_captcha_result",
                    mResult?.result
                )
            } else {
                UCLogUtil.i(TAG, "mResult is false")
                // The reason is compared without regard to case but passed on as it was received.
                if ("CAPTCHA_VERIFY_FAIL_REASON_CANCLE".equals(mResult?.failReson, ignoreCase = true)) {
                    bundle.putString("verify_captcha_result", mResult?.failReson)
                } else {
                    bundle.putString("verify_captcha_result", "captcha_fail")
                }
            }
            mTargetFragment?.parentFragmentManager?.setFragmentResult("verify_captcha_result", bundle)
            // Cleared so that a later resume does not post the same result again.
            mResult = null
        }
    }

    fun startCaptcha(captchaResultStr: String?) {
        if (mWeakHandler == null) {
            mWeakHandler = WeakHandler(this)
        }

        val captchaHtmlEntity = CaptchaPageResponse.parserJson(captchaResultStr)

        if (captchaHtmlEntity != null) {
            // Throws if this observer was built with a null fragment or the fragment is not
            // attached.
            val context = mTargetFragment!!.requireContext()
            UCVerifyCaptcha.getInstance()
                .startCaptchaDialogActivity(
                    context,
                    mWeakHandler?.handler,
                    captchaHtmlEntity.dialogSize,
                    captchaHtmlEntity.html,
                    true,
                    2,
                    "",
                    false,
                    AcVelneVexUtils.needHideNavigationBar(context)
                )
        } else {
            // No dialog opens here, so no result is ever posted and the flow waits.
            UCLogUtil.e(TAG, "captchaHtmlEntity is null check CaptchaHTML content")
        }
    }

}
