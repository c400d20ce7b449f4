/*
 * Reacts to LiveData changes in one of two ways, picked by kind. Kind 0 forwards the value as a
 * LoginRegisterValidResult to BaseValidPresenter.onValidResult together with a fragment, view
 * model and chain callback. Any other kind treats the value as a verify-config AcApiResponse. On
 * success it records an event and updates the progress LiveData, then runs the ticket-then-config
 * handling either at once or 2200 ms later through an AccountTask. On failure it updates progress,
 * then either shows a captcha and stops, or sends an error result through VerifyResultSender and
 * finishes the host.
 */
package account.verify.ui

import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.core.content.d_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.ixlalor.account.R
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult
import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean
import com.platform.account.verify.verifysystembasic.data.request.VerifyConfigBean
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig

import kotlin.jvm.internal.n_2

import app.common.ui.ToastUtils
import app.verify.msg.VerifyResultSender
import account.task.AccountTask
import app.login.state.LoginRegisterViewModel
import app.login.handler.ChainCallback
import verify.flow.VerifyConfigHandler
import account.nearlog.LogUtil2

/**
 * Slot meanings depend on kind. For kind 0 they are presenter, fragment, view model and callback.
 * For other kinds they are loading type, config handler, config and source info.
 */
class VerifyResultObserver(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val vm = first as BaseValidPresenter
                val fragment = second as Fragment
                val params = third as LoginRegisterViewModel
                val ref = fourth as ChainCallback?
                vm.onValidResult(fragment, params, value as LoginRegisterValidResult?, ref)
            }
            else -> {
                val loadingType = first as String?
                val configHandler = second as VerifyConfigHandler
                val config = third as VerifyBusinessParamConfig
                val sourceInfo = fourth as AcSourceInfo?
                val isLoading = TextUtils.isEmpty(loadingType)
                // Each change installs a fresh main-looper Handler on configHandler. The delayed
                // post below therefore goes through this handler, and the null check there always
                // passes right after this assignment.
                configHandler.handler = Handler(Looper.getMainLooper())
                // This cast is to a non-null type, so a null value throws here for any kind other
                // than 0.
                val response = value as AcApiResponse<VerifyConfigBean.Result>

                if (response.isSuccess()) {
                    // Success and failure build their event parameters the same way and differ
                    // only in the first two arguments. The failure path passes the response
                    // message in place of "success".
                    val extra = n_2.buildCalibrationEventParams("page", "success", config.businessId)
                    d_2.o0(extra as Map<String, String>)

                    val progressBean = configHandler.paramHolder.progressLiveData
                    val factory = VerifySysProgressBean.Companion
                    val progressData = factory.create(R.string.verify_sys_check_env_safe_str, isLoading, true, "show_check_type")
                    progressBean.setValue(progressData)

                    // Both paths end in the same sequence: handleTicketResult, then
                    // handleConfigResponse only when it returns false. The delayed path runs it
                    // through AccountTask's else branch after 2200 ms.
                    if (isLoading) {
                        // Continue with the config result after a short delay
                        val h = configHandler.handler
                        if (h != null) {
                            h.postDelayed(AccountTask(configHandler, config, response, sourceInfo), 2200L)
                        }
                    } else {
                        val handled = configHandler.handleTicketResult(configHandler.messenger, config, response)
                        if (!handled) {
                            val messenger = configHandler.messenger
                            configHandler.handleConfigResponse(messenger, config, response, sourceInfo)
                        }
                    }
                } else {
                    LogUtil2.logInfoTagged("VerifySysMainFragment", "code=" + response.code + "\t message = " + response.message)

                    // A null message is replaced by an empty string so the event always gets a
                    // non-null text.
                    var errorMsg = response.message
                    if (errorMsg == null) errorMsg = ""
                    val extra = n_2.buildCalibrationEventParams("empty", errorMsg, config.businessId)
                    d_2.o0(extra as Map<String, String>)

                    // The display text starts as the safe-environment string, and only code
                    // 1117001 switches it to the high-risk string.
                    var displayText = R.string.verify_sys_check_env_safe_str
                    if (response.code == 1117001) {
                        displayText = R.string.verify_sys_check_env_high_risk_str
                    }

                    val progressBean = configHandler.paramHolder.progressLiveData
                    val factory = VerifySysProgressBean.Companion
                    val progressData = factory.create(displayText, isLoading, true, "show_check_type")
                    progressBean.setValue(progressData)

                    val code = response.code
                    // For 11205 the captcha is shown only if an observer is set, and the html is
                    // null when the data or errorData is missing. Progress is then posted again
                    // with loading false. The early return means no result is sent and the host is
                    // not finished.
                    if (code == 11205) {
                        // A captcha has to be solved first
                        val captchaObs = configHandler.captchaObserver
                        if (captchaObs != null) {
                            val errData = response.data
                            val captchaHtml = errData?.errorData?.captchaHtml
                            captchaObs.showCaptcha(captchaHtml)
                        }
                        val vbean = configHandler.paramHolder.progressLiveData
                        val vf = VerifySysProgressBean.Companion
                        val vdata = vf.create(displayText, false, true, "show_check_type")
                        vbean.setValue(vdata)
                        return
                    }

                    // 11207 only adds a toast of the message. It then falls through to the same
                    // send-and-finish as every other failure code except 11205.
                    if (code == 11207) {
                        val ctx = configHandler.hostFragment.requireContext()
                        ToastUtils.show(ctx, response.message)
                    }

                    // The numeric code is sent as a string together with the message, business id,
                    // request code and operate type. finishHost is called only after the result
                    // has been sent.
                    val resultData = InnerVerifyResultData(response.code.toString(), response.message)
                    VerifyResultSender.sendVerifyResult(
                        configHandler.messenger,
                        resultData,
                        config.businessId,
                        config.requestCode,
                        config.operateType
                    )
                    configHandler.finishHost()
                }
            }
        }
    }
}
