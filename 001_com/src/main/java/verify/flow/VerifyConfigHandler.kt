/*
 * Drives the verification step that queries client config. onCompleted sends the query, and the
 * two handle methods turn its AcApiResponse into either a result sent over the Messenger or a web
 * view page. handleTicketResult returns true after sending a ticket and finishing the host, and
 * returns false with no side effects when there is no ticket. handleConfigResponse copies aesSec,
 * randomCode and the face provider type into AuthenticateUtil, then opens verificationUrl or sends
 * a failure. Both sending paths end the host activity through finishHost.
 */
package verify.flow

import android.os.Handler
import android.os.Messenger
import android.text.TextUtils
import androidx.core.content.d_2
import app.settings.BaseFragment
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.verify.verifysystembasic.data.InnerVerifyResultData
import com.platform.account.verify.verifysystembasic.data.request.VerifyConfigBean
import com.platform.account.verify.verifysystembasic.observer.VerifyCaptchaObserver
import com.platform.account.verify.verifysystembasic.observer.WebViewObserver
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysProgressViewModel
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import kotlin.jvm.internal.n_2
import account.nearlog.LogUtil2
import app.verify.msg.VerifyResultSender
import com.platform.usercenter.sdk.verifysystembasic.biometric.AuthenticateUtil
import account.verify.ui.VerifyResultObserver

class VerifyConfigHandler(
    val hostFragment: BaseFragment,
    val messenger: Messenger?,
    val webViewObserver: WebViewObserver,
    val viewModel: VerifySysBasicViewModel,
    val paramHolder: VerifySysProgressViewModel,
    val captchaObserver: VerifyCaptchaObserver
) : VerifyCompleteCallback {


     var handler: Handler? = null

    /**
     * Does nothing when businessParamConfig is null. Unlike CaptchaVerifyHandler, this uses
     * AuthenticateUtil.deviceId rather than config.deviceId, also sends ssoId and the source info, and
     * hands results to VerifyResultObserver with type 1.
     */
    override fun onCompleted(verifyType: String?) {
        paramHolder.businessParamConfig?.let { config->
            val map = n_2.buildCalibrationEventParams("empty", "loading", config.businessId)
            d_2.o0(map as Map<String, String>)
            // sourceInfo is read once and given both to the query and to VerifyResultObserver.
            val sourceInfo = hostFragment.getSourceInfo()
            viewModel.queryVerifyClientConfig(
                sourceInfo,
                config.mk,
                config.MS,
                config.appId,
                config.businessId,
                AuthenticateUtil.deviceId,
                config.ssoId,
                config.userToken,
                config.processToken,
                verifyType,
                paramHolder.processToken,
            ).observe(hostFragment, VerifyResultObserver(verifyType, this, config, sourceInfo, 1))
        }
    }




    fun handleConfigResponse(
        messenger: Messenger?,
        config: VerifyBusinessParamConfig?,
        response: AcApiResponse<VerifyConfigBean.Result>,
        info: AcSourceInfo?
    ) {
        // These setters run before the branch, even when data is null, in which case each one
        // receives null. As a result, the web view path and the failure path see the same
        // AuthenticateUtil state.
        AuthenticateUtil.setAesSec(response.data?.aesSec)
        AuthenticateUtil.setRandomCode(response.data?.randomCode)
        AuthenticateUtil.setFaceSupplier(response.data?.faceProviderType)

        val verificationUrl = response.data?.verificationUrl
 
        // A null or empty URL is a failure: the server message is sent with
        // VERIFY_RESULT_CODE_FAILED and with config's business id, request code and operate type.
        // config must be non-null on that path, and info must be non-null on the URL path.
        if (!TextUtils.isEmpty(verificationUrl)) { // 内置浏览器加载url
            webViewObserver.startWebView(verificationUrl, info!!)
        } else {
            LogUtil2.logInfoTagged("VerifySysMainFragment", "verificationUrl is null or empty")

            VerifyResultSender.sendVerifyResult(
                messenger, InnerVerifyResultData(
                    "VERIFY_RESULT_CODE_FAILED",
                    response.message
                ),
                config!!.businessId, config.requestCode, config.operateType
            )

            finishHost()
        }
    }

    /**
     * When the fragment is not added, this does nothing.
     */
    fun finishHost(){
        if ( hostFragment.isAdded) {
            hostFragment.activity?.finish()
        }
    }

    fun handleTicketResult(
        messenger: Messenger?,
        config: VerifyBusinessParamConfig?,
        response: AcApiResponse<VerifyConfigBean.Result>
    ): Boolean {
        // Success is decided only by a non-empty ticketNo, not by response.code. The code is sent
        // in string form, so 200 becomes "200".
        if (!TextUtils.isEmpty(response.data?.ticketNo)) {
            LogUtil2.logInfoTagged("VerifySysMainFragment", "can pass verify")

            VerifyResultSender.sendVerifyResult(
                messenger, InnerVerifyResultData(
                    response.code.toString(),
                    response.message,
                    InnerVerifyResultData.Data(
                        response.data?.ticketNo
                    )
                ), config!!.businessId, config.requestCode, config.operateType
            )
                
            finishHost()
            return true
        }
        return false
    }
}
