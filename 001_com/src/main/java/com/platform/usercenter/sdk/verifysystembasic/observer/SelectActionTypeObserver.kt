/*
 * Runs the verification session page's flow from the host fragment's lifecycle. On create it makes
 * a captcha observer, attaches it to the host's lifecycle, gets a strategy from the factory that
 * shares that observer, and registers a fragment-result listener. startWork runs the strategy once
 * with an empty code. When a captcha result arrives, the strategy runs again with that code,
 * unless the code marks failure or cancellation; then a cancel result goes back through the
 * messenger and the activity finishes.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer

import android.os.Messenger
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.observer.strategy.IStrategyType
import com.platform.usercenter.sdk.verifysystembasic.observer.strategy.SelectVerifyTypeStrategyFactory
import app.verify.msg.VerifyResultSender
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.usercenter.tools.log.UCLogUtil

/**
 * sdk会话主页生命周期流程委托对象，
 * 会话主页的生命周期处理委托给它
 */
class SelectActionTypeObserver(
    private val mHostFragment: Fragment,
    private val mMessenger: Messenger?,
    private val mWebViewObserver: WebViewObserver,
    private val mVerifySysBasicViewModel: VerifySysBasicViewModel,
    private val mSessionViewModel: SessionViewModel
) : DefaultLifecycleObserver {

    /**
     * Created in onCreate and handed to the strategy, so the strategy and this class use the same
     * captcha observer.
     */
    private var mVerifyCaptchaObserver: VerifyCaptchaObserver? = null

    /**
     * Null until onCreate, so startWork and the result listener do nothing before that.
     */
    private var mStrategyType: IStrategyType? = null
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        mVerifyCaptchaObserver = VerifyCaptchaObserver(mHostFragment)
        // Attaching it to the host's lifecycle is what lets it post results in onResume and clear
        // its handler in onDestroy.
        mHostFragment.lifecycle.addObserver(mVerifyCaptchaObserver!!)
        mStrategyType =
            SelectVerifyTypeStrategyFactory.createInstance(
                mHostFragment,
                mMessenger,
                mWebViewObserver,
                mVerifySysBasicViewModel,
                mSessionViewModel,
                mVerifyCaptchaObserver!!
            )
        initListener()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }


    /**
     * sdk会话主页开始工作，标识开始流程
     */
    fun startWork() {
        mStrategyType?.let {
            UCLogUtil.i("SelectActionTypeObserver", "doVerifySysWork start ")
            // The first pass gets an empty code. The result listener later calls the same method
            // with the captcha code.
            it.doVerifySysWork("")
        }
    }

    private fun initListener() {
        // parentFragmentManager throws when the fragment is not attached. In that case the
        // listener is skipped, and captcha results never reach the strategy.
        if (!mHostFragment.isAdded) {
            UCLogUtil.w("SelectActionTypeObserver", "mHostFragment is not add")
            return
        }


        // The key matches the one VerifyCaptchaObserver uses in setFragmentResult. Because the
        // host is the owner, results are delivered only while it is at least STARTED, and the
        // listener is removed when it is destroyed.
        mHostFragment.parentFragmentManager.setFragmentResultListener(
            "verify_captcha_result",
            mHostFragment
        ) { _, result ->
            val captchaCode = result.getString("verify_captcha_result", "")
            mStrategyType?.let {
                UCLogUtil.i("SelectActionTypeObserver", "doVerifySysWork start for captchaCode")
                // VerifyCaptchaObserver sends "captcha_fail" for every failure except
                // cancellation. Both branches end the same way.
                if ("captcha_fail".equals(captchaCode, ignoreCase = true)) {
                    UCLogUtil.i(
                        "SelectActionTypeObserver",
                        "doVerifySysWork start for captchaCode fail return "
                    )
                    sendCancelMsg()
                    finishActivity()
                } else if ("CAPTCHA_VERIFY_FAIL_REASON_CANCLE".equals(
                        captchaCode,
                        ignoreCase = true
                    )
                ) {
                    UCLogUtil.i(
                        "SelectActionTypeObserver",
                        "doVerifySysWork start for captchaCode fail KEY_CAPTCHA_VERIFY_FAIL_REASON_CANCLE "
                    )
                    sendCancelMsg()
                    finishActivity()
                } else {
                    it.doVerifySysWork(captchaCode)
                }
            }
        }
    }

    private fun sendCancelMsg() {
        // If the config is null, nothing is sent, but the activity is still finished.
        val verifyBusinessParamConfig = mSessionViewModel.mVerifyBusinessParamConfig

        verifyBusinessParamConfig?.let {
            // The cancel result has a null code and message and only a Data(null, true) payload.
            // The business id, request code and operate type come from the session config.
            val verifyResultData = InnerVerifyResultData(
                null,
                null,
                InnerVerifyResultData.Data(null, true)
            )
            VerifyResultSender.sendVerifyResult(
                mMessenger, verifyResultData,
                it.businessId,
                it.requestCode,
                it.operateType
            )
        }
    }

    private fun finishActivity() {
        // A detached fragment may have no activity to finish.
        if (mHostFragment.isAdded) {
            mHostFragment.activity?.finish()
        }
    }


}
