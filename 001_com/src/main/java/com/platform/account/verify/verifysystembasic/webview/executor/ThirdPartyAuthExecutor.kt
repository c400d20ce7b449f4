/*
 * Answers the web page's "thirdPartyAuth" call by mapping the "type" argument to a ThirdOauthType
 * and starting that flow through a ThirdPartyAuthObserver. The observer is created on the first
 * call and kept in a field; later calls only replace its callback.
 */
package com.platform.account.verify.verifysystembasic.webview.executor

import androidx.annotation.Keep
import app.install.Keys
import account.nearlog.LogUtil2
import com.heytap.webview.extension.jsapi.ApiArguments
import com.heytap.webview.extension.jsapi.ApiCallback
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiHost
import com.platform.account.third.api.ThirdOauthType
import com.platform.account.verify.verifysystembasic.observer.ThirdPartyAuthObserver
import com.platform.account.webview.executor.base.BaseJsApiExecutor

@JsApi(method = "thirdPartyAuth", product = "verify_sys")
@Keep
class ThirdPartyAuthExecutor : BaseJsApiExecutor() {

    companion object {
        const val TAG = "ThirdPartyAuthExecutor"
    }

    /**
     * Created with the first host's activity; later calls reuse it even if the host differs.
     */
    var mThirdPartyLoginObserver: ThirdPartyAuthObserver? = null

    override fun handleJsApi(
        fragment: JsApiHost,
        apiArguments: ApiArguments?,
        apiCallback: ApiCallback?,
    ) {
        try {
            val json = apiArguments?.params
            var type: String? = null
            if (json != null) {
                type = json.optString("type")
            }
            if (mThirdPartyLoginObserver == null) {
                mThirdPartyLoginObserver = ThirdPartyAuthObserver(fragment.activity, apiCallback)
            } else {
                mThirdPartyLoginObserver?.callback = apiCallback
            }
            // Each known Keys type maps to one ThirdOauthType and is passed along with it; a
            // missing or unknown type fails the call.
            if (type == Keys.TYPE_QQ) {
                mThirdPartyLoginObserver!!.startThirdOauth(
                    ThirdOauthType.KOU_KOU,
                    Keys.TYPE_QQ,
                )
            } else if (type == Keys.TYPE_WX) { //微信
                mThirdPartyLoginObserver!!.startThirdOauth(
                    ThirdOauthType.WEI_XIN,
                    Keys.TYPE_WX,
                )
            } else if (type == Keys.TYPE_FACEBOOK) {
                mThirdPartyLoginObserver!!.startThirdOauth(
                    ThirdOauthType.FB,
                    Keys.TYPE_FACEBOOK,
                )
            } else if (type == Keys.TYPE_GOOGLE) {
                mThirdPartyLoginObserver!!.startThirdOauth(
                    ThirdOauthType.GG,
                    Keys.TYPE_GOOGLE,
                )
            } else {
                invokeFailed(apiCallback)
            }
        } catch (e: java.lang.Exception) {
            invokeFailed(apiCallback)
            LogUtil2.logExceptionTagged(TAG, e)
        }
    }


}
