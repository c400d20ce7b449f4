/*
 * When verification completes, sends a calibration event keyed by the business id. It then asks
 * the view model to complete verification using the stored business config, both process tokens
 * and the host's source package. The result is observed on the host fragment through
 * ResultDispatcher. Nothing happens when the progress view model holds no businessParamConfig.
 */
package verify.flow

import android.os.Messenger
import androidx.core.content.d_2
import app.settings.BaseFragment
import com.platform.account.verify.verifysystembasic.observer.VerifyCaptchaObserver
import com.platform.account.verify.verifysystembasic.observer.WebViewObserver
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysProgressViewModel
import kotlin.jvm.internal.n_2
import app.oversea.ResultDispatcher

class CaptchaVerifyHandler(
    val hostFragment: BaseFragment,
    val messenger: Messenger?,
    val webViewObserver: WebViewObserver,
    val viewModel: VerifySysBasicViewModel,
    val paramHolder: VerifySysProgressViewModel,
    val captchaObserver: VerifyCaptchaObserver
) : VerifyCompleteCallback {

    /**
     * config.processToken and paramHolder.processToken are passed as separate arguments. The
     * observer is bound to hostFragment's lifecycle, so results stop arriving once that fragment
     * is destroyed.
     */
    override fun onCompleted(verifyType: String?) {
        paramHolder.businessParamConfig?.let { config ->
            val map = n_2.buildCalibrationEventParams("empty", "loading", config.businessId)
            d_2.o0(map as Map<String, String>)
            viewModel.completeVerifyInfo(
                config.mk,
                config.MS,
                config.appId,
                config.businessId,
                config.deviceId,
                config.userToken,
                config.processToken,
                verifyType,
                paramHolder.processToken,
                hostFragment.getSourceInfo().packageName
            ).observe(hostFragment, ResultDispatcher(verifyType, this, config, 2))
        }
    }
}
