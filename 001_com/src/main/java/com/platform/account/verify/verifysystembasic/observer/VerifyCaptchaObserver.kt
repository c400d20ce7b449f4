/*
 * Opens a captcha dialog and relays its outcome as a fragment result. showCaptcha parses the page
 * response and opens the dialog with a handler whose messages come back to handleMessage. That
 * method stores the result carried by message 111. The stored result is published only in
 * onResume, under "verify_captcha_result" on the parent fragment manager, and then cleared so it
 * is sent once. onDestroy removes pending messages from the handler.
 */
package com.platform.account.verify.verifysystembasic.observer

import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.platform.account.captcha.CaptchaPageResponse
import com.platform.account.captcha.UCVerifyCaptcha
import account.nearlog.LogUtil2
import message.CaptchaHandler

class VerifyCaptchaObserver(private val fragment: Fragment?) : DefaultLifecycleObserver, Handler.Callback {
    companion object {
        @JvmField
        val TAG: String? = VerifyCaptchaObserver::class.java.canonicalName
    }

    /**
     * Created lazily on the first showCaptcha and reused for later dialogs.
     */
    private var captchaHandler: CaptchaHandler? = null
    /**
     * Holds a result between its message arriving and the next onResume; null means nothing is
     * waiting.
     */
    private var captchaResult: UCVerifyCaptcha.UCCaptchaVerifyResult? = null

    /**
     * A null or unparsable str only logs a warning; a null fragment throws at the !! when parsing
     * succeeds.
     */
    fun showCaptcha(str: String?) {
        if (captchaHandler == null) captchaHandler = CaptchaHandler(this)
        val parserJson = CaptchaPageResponse.parserJson(str)
        if (parserJson != null) {
            UCVerifyCaptcha.getInstance().openDialog(fragment!!.requireContext(), captchaHandler?.handler, parserJson.dialogSize, parserJson.html, true)
        } else {
            LogUtil2.logWarningTagged(
                TAG,
                "captchaHtmlEntity is null check CaptchaHTML content"
            )
        }
    }

    /**
     * Only what 111 is handled; returning false lets the Handler's own handleMessage run as well.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // message carrying the captcha verify result
            111 -> {
                captchaResult = msg.obj as UCVerifyCaptcha.UCCaptchaVerifyResult
            }

        }
        return false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        captchaHandler?.handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Example: success publishes result; failReson "captcha_verify_fail_reason_cancle" matches
     * ignoring case and is published as is; any other failure publishes "captcha_fail".
     */
    override fun onResume(owner: LifecycleOwner) {
        captchaResult?.let {
            val resultBundle = Bundle()
            if (captchaResult != null && captchaResult!!.success) {
                LogUtil2.logInfoTagged(TAG, "mResult is true")
                resultBundle.putString("verify_captcha_result", captchaResult?.result)
            } else {
                LogUtil2.logInfoTagged(TAG, "mResult is false")
                if ("CAPTCHA_VERIFY_FAIL_REASON_CANCLE".equals(captchaResult?.failReson, ignoreCase = true)) {
                    resultBundle.putString("verify_captcha_result", captchaResult?.failReson)
                } else {
                    resultBundle.putString("verify_captcha_result", "captcha_fail")
                }
            }
            fragment?.parentFragmentManager?.setFragmentResult("verify_captcha_result", resultBundle)
            // Clearing prevents the same outcome from being published again on a later resume.
            captchaResult = null
        }
    }
}
