/*
 * Runs the verification-config step. It queries VerifySysBasicViewModel.queryVerifyClientConfig
 * with the session config, the device id from AuthenticateUtil and the host app's version code,
 * then observes the result on the host fragment. On success it updates progress, and then either
 * passes straight through when a ticketNo is returned, or stores the returned auth values in
 * AuthenticateUtil and opens verificationUrl, reporting VERIFY_RESULT_CODE_FAILED when there is no
 * URL. When extra is null or empty, that next step waits 2200 ms on the main looper. Errors update
 * progress, may start the captcha or show a toast, then send the code and finish.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer.strategy

import android.os.Handler
import android.os.Looper
import android.os.Messenger
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.basic.core.mvvm.Status
import com.platform.usercenter.provider.AccountTrace
import com.platform.usercenter.sdk.verifysystembasic.biometric.AuthenticateUtil
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyConfigBean
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifyCaptchaObserver
import com.platform.usercenter.sdk.verifysystembasic.observer.WebViewObserver
import app.verify.msg.VerifyResultSender
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.ui.CustomToast
import com.platform.usercenter.verifysystembasic.CalibrationSystemTrace
import com.platform.usercenter.verifysystembasic.R

/**
 *  功能描述：获取提权结果处理策略
 */
class VerifyStrategy(private val mHostFragment: Fragment,
                     private val mMessenger: Messenger?,
                     private val mWebViewObserver: WebViewObserver,
                     private val mVerifySysBasicViewModel: VerifySysBasicViewModel,
                     private val mSessionViewModel: SessionViewModel,
                     private val mCaptchaObserver: VerifyCaptchaObserver?): IStrategyType {
    /**
     * extra is forwarded to the request, and whether it is empty decides whether the next step is
     * delayed.
     */
    override fun doVerifySysWork(extra: String?) {
        queryVerifyClientConfig(extra)
    }
    /**
     * Replaced with a new main-looper Handler on every observer emission, and used only for the
     * delayed step after success.
     */
    private var mHandler: Handler? = null

    /**
     * 处理webView的回主页处理
     */
    private fun doVerifyWork(messenger: Messenger?, verifyBusinessParamConfig: VerifyBusinessParamConfig, resource: Resource<VerifyConfigBean.Result>) {
        // Runs before the URL check, so AuthenticateUtil receives the values whether the web view
        // opens or the failure result is sent.
        setAuthenticateData(resource)
        val verifyUrl = resource.data?.verificationUrl
        val isVerifyUrl = !TextUtils.isEmpty(verifyUrl)
        if (isVerifyUrl) {
            mWebViewObserver.startWebView(verifyUrl)
        } else {
            UCLogUtil.i("VerifySysMainFragment", "verificationUrl is null or empty")
            // Without a URL the caller gets VERIFY_RESULT_CODE_FAILED with the server message, and
            // then the activity finishes.
            VerifyResultSender.sendVerifyResult(
                    messenger,
                    InnerVerifyResultData("VERIFY_RESULT_CODE_FAILED", resource.message),
                    verifyBusinessParamConfig.businessId, verifyBusinessParamConfig.requestCode, verifyBusinessParamConfig.operateType)
            finishActivity()
        }
    }

    /**
     * Finishes only while the fragment is added, and a null activity is skipped.
     */
    private fun finishActivity() {
        if (mHostFragment.isAdded) {
            mHostFragment.activity?.finish()
        }
    }

    /**
     * 获取提权的认证结果
     */
    private fun queryVerifyClientConfig(extra: String?) {
        // With a null config, no query is made and nothing is observed.
        val verifyBusinessParamConfig = mSessionViewModel.mVerifyBusinessParamConfig
        if (verifyBusinessParamConfig != null) {
            // Unlike the completion request, the device id comes from AuthenticateUtil and ssoId
            // is included. requireContext throws if the fragment is not attached when this runs.
            mVerifySysBasicViewModel.queryVerifyClientConfig(
                    verifyBusinessParamConfig.mk,
                    verifyBusinessParamConfig.MS,
                    verifyBusinessParamConfig.appId,
                    verifyBusinessParamConfig.businessId,
                    AuthenticateUtil.getDeviceId(),
                    verifyBusinessParamConfig.ssoId,
                    verifyBusinessParamConfig.userToken,
                    verifyBusinessParamConfig.processToken,
                    extra,
                    mSessionViewModel.mEnvStr,
                    ApkInfoHelper.getVersionCode(mHostFragment.requireContext()).toString())
                    .observe(mHostFragment, androidx.lifecycle.Observer { resource ->
                        val isFromSSO = TextUtils.isEmpty(extra)
                        // A fresh Handler is created on every emission, including loading and
                        // error ones, and replaces the field.
                        mHandler = Handler(Looper.getMainLooper())
                        when (resource.status) {
                            Resource.STATUS_SUCCESS -> {
                                AccountTrace.upload(CalibrationSystemTrace.enterTheProcess("page", "success", verifyBusinessParamConfig.businessId))
                                // 成功后更新检测进度，再按照分支进行下一步的处理
                                mSessionViewModel.mProgressLiveData.value = VerifySysProgressBean.create(R.string.verify_sys_check_env_safe_str, isFromSSO, true, "show_check_type")

                                // extra null or empty waits 2200 ms after the progress update
                                // before continuing, while a non-empty extra such as "abc"
                                // continues at once.
                                if (isFromSSO) {
                                    // 延迟处理，留出进度展示的时间
                                    mHandler?.postDelayed({
                                        // The ticket check always runs first. When it has already
                                        // sent a result and finished, doVerifyWork must not run.
                                        if (skipVerifyWork(mMessenger, verifyBusinessParamConfig, resource)) {
                                            return@postDelayed
                                        }
                                        doVerifyWork(mMessenger, verifyBusinessParamConfig, resource)
                                    }, 2200L)
                                } else {
                                    // Same order as the delayed path, but inside the observer, so
                                    // returning from the observer ends handling of this emission.
                                    if (skipVerifyWork(mMessenger, verifyBusinessParamConfig, resource)) {
                                        return@Observer
                                    }
                                    doVerifyWork(mMessenger, verifyBusinessParamConfig, resource)
                                }
                            }
                            Resource.STATUS_ERROR -> {
                                UCLogUtil.i("VerifySysMainFragment", "code=${resource.code}" + "\t message = ${resource.message}")
                                AccountTrace.upload(CalibrationSystemTrace.enterTheProcess("empty", resource.message ?: "", verifyBusinessParamConfig.businessId))

                                // Code 1117001 selects the high-risk progress text, and any other
                                // code selects the safe text.
                                val statusRes = if (resource.code == 1117001) {
                                    R.string.verify_sys_check_env_high_risk_str
                                } else {
                                    R.string.verify_sys_check_env_safe_str
                                }
                                mSessionViewModel.mProgressLiveData.value = VerifySysProgressBean.create(statusRes, isFromSSO, true, "show_check_type")

                                val code = resource.code
                                // 需要验证码时交给验证码流程处理
                                when (code) {
                                    // Code 11205 hands the captcha HTML to the captcha observer
                                    // and returns, so no result is sent and the activity stays
                                    // open.
                                    11205 -> {
                                        mCaptchaObserver?.startCaptcha(resource.data?.errorData?.captchaHtml)
                                        return@Observer
                                    }
                                    // Code 11207 shows the server message as a toast, then falls
                                    // through to the send and finish like any other code.
                                    11207 -> {
                                        CustomToast.showToast(mHostFragment.requireContext(), resource.message)
                                    }
                                }

                                // Every error code except 11205 reaches this point and is
                                // forwarded as its decimal string.
                                VerifyResultSender.sendVerifyResult(
                                        mMessenger,
                                        InnerVerifyResultData(resource.code.toString(), resource.message),
                                        verifyBusinessParamConfig.businessId, verifyBusinessParamConfig.requestCode, verifyBusinessParamConfig.operateType)
                                finishActivity()
                            }

                            // Loading emissions are only traced.
                            Resource.STATUS_LOADING -> {
                                AccountTrace.upload(CalibrationSystemTrace.enterTheProcess("empty", "loading", verifyBusinessParamConfig.businessId))
                            }
                            else -> {
                                // Any other status is only logged, and no result is sent.
                                UCLogUtil.i("VerifySysMainFragment", "else code=${resource.code}" + "\t message = ${resource.message}")
                            }
                        }
                    })
        }
    }

    /**
     * 设置验证所需要的参数
     */
    private fun setAuthenticateData(resource: Resource<VerifyConfigBean.Result>) {
        // Each field is read from data with a safe call, so a null data passes null to all three
        // setters.
        AuthenticateUtil.setAesSec(resource.data?.aesSec)
        AuthenticateUtil.setRandomCode(resource.data?.randomCode)
        AuthenticateUtil.setFaceSupplier(resource.data?.faceProviderType)
    }


    /**
     * Returns true only after sending a result that carries ticketNo and finishing, so callers
     * must then stop. A null or empty ticketNo returns false and sends nothing.
     */
    private fun skipVerifyWork(messenger: Messenger?, verifyBusinessParamConfig: VerifyBusinessParamConfig, resource: Resource<VerifyConfigBean.Result>): Boolean {
        if (!TextUtils.isEmpty(resource.data?.ticketNo)) {
            //  都可以直接跳转
            UCLogUtil.i("VerifySysMainFragment", "can pass verify")
            VerifyResultSender.sendVerifyResult(
                    messenger,
                    InnerVerifyResultData(resource.code.toString(), resource.message,
                            InnerVerifyResultData.Data(resource.data?.ticketNo)),
                    verifyBusinessParamConfig.businessId, verifyBusinessParamConfig.requestCode, verifyBusinessParamConfig.operateType)
            finishActivity()
            return true
        }
        return false
    }

}
