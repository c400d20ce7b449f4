/*
 * Runs the completion step of the verification flow. doVerifySysWork passes the session's
 * VerifyBusinessParamConfig fields and extra to VerifySysBasicViewModel.completeVerifyInfo, then
 * observes the result on the host fragment's lifecycle. On success it either continues in the web
 * view with the returned verificationUrl, or sends a result code through VerifyResultSender and
 * finishes the host activity. On error it updates the progress text, and either hands code 11205
 * to the captcha observer or sends the error code and finishes. If the session has no config, no
 * request is made.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer.strategy

import android.os.Messenger
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.basic.core.mvvm.Status
import com.platform.usercenter.provider.AccountTrace
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifyCaptchaObserver
import com.platform.usercenter.sdk.verifysystembasic.observer.WebViewObserver
import app.verify.msg.VerifyResultSender
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.verifysystembasic.CalibrationSystemTrace
import com.platform.usercenter.verifysystembasic.ExceptionInformationReturnTrace
import com.platform.usercenter.verifysystembasic.R

/**
 *  功能描述：回调完成交易接口及处理方式
 */
class CompleteStrategy(private val mHostFragment: Fragment,
                       private val mMessenger: Messenger?,
                       private val mWebViewObserver: WebViewObserver,
                       private val mVerifySysBasicViewModel: VerifySysBasicViewModel,
                       private val mSessionViewModel: SessionViewModel,
                       private val mCaptchaObserver: VerifyCaptchaObserver?): IStrategyType {
    /**
     * extra goes into the request unchanged, and whether it is null or empty also sets the
     * isFromSSO flag on every progress update.
     */
    override fun doVerifySysWork(extra: String?) {
        startCompleteInfo(extra)
    }

    /**
     * 处理webView的回主页处理
     */
    private fun doCompleteWorkDone(verifyBusinessParamConfig: VerifyBusinessParamConfig,
                                   resource: Resource<VerifyCompleteBean.Result>) {
        // TextUtils.isEmpty treats null data, a null URL and an empty URL alike, so any of them
        // takes the else branch and ends the flow here.
        val completeUrl = resource.data?.verificationUrl
        val isCompleteUrl = !TextUtils.isEmpty(completeUrl)
        if (isCompleteUrl) {
            // 继续h5的交易流程
            mWebViewObserver.startWebView(completeUrl)
        } else {
            UCLogUtil.i("CompleteStrategy", "completeUrl is null or empty")
            // The missing URL is traced with the response code and businessId before the result is
            // sent.
            AccountTrace.upload(ExceptionInformationReturnTrace.information(resource.code.toString(), "completeUrl is null or empty", verifyBusinessParamConfig.businessId))

            // A non-empty completeExistCode selects COMPLETE_RESULT_CODE_EXIST, and a null or
            // empty one selects COMPLETE_RESULT_CODE_SUCCESS.
            var hasComplete = !TextUtils.isEmpty(resource.data?.completeExistCode)
            UCLogUtil.i("CompleteStrategy", "hasComplete:$hasComplete")

            val code = if (hasComplete) "COMPLETE_RESULT_CODE_EXIST" else "COMPLETE_RESULT_CODE_SUCCESS"
            // businessId, requestCode and operateType go with the result, and the server message
            // is passed as is. The messenger may be null.
            VerifyResultSender.sendVerifyResult(
                    mMessenger,
                    InnerVerifyResultData(code, resource.message),
                    verifyBusinessParamConfig.businessId, verifyBusinessParamConfig.requestCode, verifyBusinessParamConfig.operateType)
            // Finishing comes after the send, so the result is dispatched before the activity
            // closes.
            finishActivity()
        }
    }

    private fun finishActivity() {
        // A detached fragment finishes nothing, and a null activity is skipped by the safe call.
        if (mHostFragment.isAdded) {
            mHostFragment.activity?.finish()
        }
    }

    /**
     * 获取二次校验的结果
     */
    private fun startCompleteInfo(extra: String?) {
        // The config is read once per call. A null config means no request and no observer are
        // registered.
        val verifyBusinessParamConfig = mSessionViewModel.mVerifyBusinessParamConfig
        if (verifyBusinessParamConfig != null) {
            // deviceId here comes from the config, not from AuthenticateUtil, and the server
            // environment string comes from the session.
            mVerifySysBasicViewModel.completeVerifyInfo(
                    verifyBusinessParamConfig.mk,
                    verifyBusinessParamConfig.MS,
                    verifyBusinessParamConfig.appId,
                    verifyBusinessParamConfig.businessId,
                    verifyBusinessParamConfig.deviceId,
                    verifyBusinessParamConfig.userToken,
                    verifyBusinessParamConfig.processToken,
                    extra,
                    mSessionViewModel.mEnvStr)
                    .observe(mHostFragment, androidx.lifecycle.Observer { resource ->
                        val isFromSSO = TextUtils.isEmpty(extra)
                        // The observer can fire several times for one request, for example loading
                        // and then success, and each emission runs only its own branch.
                        when (resource.status) {
                            Resource.STATUS_SUCCESS -> {
                                // Progress is set before doCompleteWorkDone, so the
                                // safe-environment text is posted even when the activity finishes
                                // right after.
                                mSessionViewModel.mProgressLiveData.value = VerifySysProgressBean.create(R.string.verify_sys_check_env_safe_str, isFromSSO, true, "show_check_type")
                                AccountTrace.upload(CalibrationSystemTrace.enterTheProcess("page", "success", verifyBusinessParamConfig.businessId))
                                doCompleteWorkDone(verifyBusinessParamConfig, resource)
                            }
                            Resource.STATUS_ERROR -> {
                                UCLogUtil.i("VerifySysMainFragment", "code=${resource.code}" + "\t message = ${resource.message}")
                                AccountTrace.upload(CalibrationSystemTrace.enterTheProcess("empty", resource.message ?: "", verifyBusinessParamConfig.businessId))
                                AccountTrace.upload(ExceptionInformationReturnTrace.information(resource.code.toString(), resource.message ?: "empty", verifyBusinessParamConfig.businessId))

                                // Code 1117001 selects the high-risk progress text. Every other
                                // error code, for example 500, selects the safe text.
                                val statusRes = if (resource.code == 1117001) {
                                    R.string.verify_sys_check_env_high_risk_str
                                } else {
                                    R.string.verify_sys_check_env_safe_str
                                }
                                mSessionViewModel.mProgressLiveData.value = VerifySysProgressBean.create(statusRes, isFromSSO, true, "show_check_type")

                                // 需要验证码时交给验证码流程处理
                                if (resource.code == 11205) {
                                    // The early return skips the result send and the finish, so
                                    // the activity stays open for the captcha. With a null
                                    // observer, nothing further happens.
                                    mCaptchaObserver?.startCaptcha(resource.data?.errorData?.captchaHtml)
                                    return@Observer
                                }

                                // Any other error code is forwarded as its decimal string with the
                                // server message. For example, code 500 is sent as "500".
                                VerifyResultSender.sendVerifyResult(
                                        mMessenger,
                                        InnerVerifyResultData(resource.code.toString(), resource.message),
                                        verifyBusinessParamConfig.businessId,
                                        verifyBusinessParamConfig.requestCode,
                                        verifyBusinessParamConfig.operateType
                                )
                                finishActivity()
                            }

                            // Loading emissions are only traced and change no state.
                            Resource.STATUS_LOADING -> {
                                AccountTrace.upload(CalibrationSystemTrace.enterTheProcess("empty", "loading", verifyBusinessParamConfig.businessId))
                            }
                            else -> {}
                        }
                    })
        }
    }

}
