/*
 * Picks the strategy for the session's operation type. createInstance reads operateType from the
 * session's VerifyBusinessParamConfig, then builds a VerifyStrategy for "VERIFY_TYPE" or a
 * CompleteStrategy for "COMPLETE_TYPE", passing all its arguments through unchanged. It returns
 * null for any other type, a missing config, or a null fragment, so callers must handle a null
 * strategy.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer.strategy

import android.os.Messenger
import androidx.fragment.app.Fragment
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifyCaptchaObserver
import com.platform.usercenter.sdk.verifysystembasic.observer.WebViewObserver
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel
import java.lang.ref.SoftReference

/**
 *  功能描述：获取具体处理策略工厂方法
 */
object SelectVerifyTypeStrategyFactory {
    fun createInstance(hostFragment: Fragment,
                       messenger: Messenger?,
                       webViewObserver: WebViewObserver,
                       verifySysBasicViewModel: VerifySysBasicViewModel,
                       sessionViewModel: SessionViewModel,
                       observer: VerifyCaptchaObserver?
    ): IStrategyType? {
        // The fragment is read back from the soft reference, and each branch null-checks it before
        // building a strategy.
        val softRef = SoftReference(hostFragment)
        val fragment = softRef.get()
        // A null config yields a null type, which falls into the else branch and returns null.
        val type = sessionViewModel.mVerifyBusinessParamConfig?.operateType
        return when (type) {
            // 获取提权信息
            "VERIFY_TYPE" -> {
                if (fragment != null) {
                    VerifyStrategy(fragment, messenger, webViewObserver, verifySysBasicViewModel, sessionViewModel, observer)
                } else {
                    null
                }
            }
            "COMPLETE_TYPE" -> {
                if (fragment != null) {
                    CompleteStrategy(fragment, messenger, webViewObserver, verifySysBasicViewModel, sessionViewModel, observer)
                } else {
                    null
                }
            }
            else -> {
                null
            }
        }
    }
}
