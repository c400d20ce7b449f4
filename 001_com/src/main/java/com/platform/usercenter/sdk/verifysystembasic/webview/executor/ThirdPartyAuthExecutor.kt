/*
 * Answers the page's thirdPartyAuth call by starting the third-party authorization that its type
 * argument selects, through a ThirdPartyAuthObserver. The observer is created on the first call
 * for this executor instance and registered on the host activity's lifecycle. Later calls only
 * hand it the new callback, so it holds the most recent one. Any exception, including a missing
 * activity, is answered as a failure and logged.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor

import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.jsapi.BaseJsApiExecutor
import com.heytap.webpro.jsapi.IJsApiCallback
import com.heytap.webpro.jsapi.IJsApiFragment
import com.heytap.webpro.jsapi.JsApiObject
import com.heytap.webpro.score.SecurityExecutor
import com.platform.usercenter.account.third.ThirdType
import com.platform.usercenter.sdk.verifysystembasic.observer.ThirdPartyAuthObserver
import com.platform.usercenter.third.stragety.AuthorizeConstants
import com.platform.usercenter.tools.log.UCLogUtil

@JsApi(method = "thirdPartyAuth", product = "verify_sys")
@SecurityExecutor(permissionType = 3, score = 60)
class ThirdPartyAuthExecutor : BaseJsApiExecutor() {

    companion object {
        const val TAG = "ThirdPartyAuthExecutor"
    }

    /**
     * Created lazily in handleJsApi and then reused, so each executor instance adds one observer
     * to the activity.
     */
    var mThirdPartyLoginObserver: ThirdPartyAuthObserver? = null

    override fun handleJsApi(fragment: IJsApiFragment, apiArguments: JsApiObject?, callback: IJsApiCallback?) {
        try {
            val apiObject = apiArguments?.asObject()
            val type = apiObject?.optString("type")
            if (mThirdPartyLoginObserver == null) {
                mThirdPartyLoginObserver = ThirdPartyAuthObserver(fragment.activity!!,callback)
                fragment.activity!!.lifecycle.addObserver(mThirdPartyLoginObserver!!)
            } else {
                mThirdPartyLoginObserver!!.setCallback(callback)
            }
            // A missing or unrecognised type launches nothing and is answered as a failure.
            if (type == AuthorizeConstants.AUTH_TYPE_KK) {
                mThirdPartyLoginObserver!!.launch(ThirdType.KOU_KOU, AuthorizeConstants.AUTHORIZE_PENGUIN)
            } else if (type == AuthorizeConstants.AUTH_TYPE_WX) {
                mThirdPartyLoginObserver!!.launch(ThirdType.WEI_XIN, AuthorizeConstants.AUTHORIZE_WX)
            } else if (type == AuthorizeConstants.AUTH_TYPE_FB) {
                mThirdPartyLoginObserver!!.launch(ThirdType.FB, AuthorizeConstants.AUTHORIZE_FB)
            } else if (type == AuthorizeConstants.AUTH_TYPE_GG) {
                mThirdPartyLoginObserver!!.launch(ThirdType.GG, AuthorizeConstants.AUTHORIZE_GG)
            } else {
                invokeFailed(callback)
            }
        } catch (e: Exception) {
            invokeFailed(callback)
            UCLogUtil.e(TAG, e)
        }
    }
}
