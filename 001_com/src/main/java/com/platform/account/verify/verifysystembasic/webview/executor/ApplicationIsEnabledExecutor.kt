/*
 * Answers the applicationIsEnabled web call with one JSON object mapping four Keys entries to
 * whether the package named by the matching CloudPackages entry is enabled, as
 * PackageUtils.isApplicationEnabled reports for the host activity. Any exception while building
 * the object turns the reply into invokeFailed and is logged under TAG.
 */
package com.platform.account.verify.verifysystembasic.webview.executor

import androidx.annotation.Keep
import com.heytap.webview.extension.jsapi.ApiArguments
import com.heytap.webview.extension.jsapi.ApiCallback
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiHost
import com.platform.account.webview.executor.base.BaseJsApiExecutor
import app.env.PackageUtils
import app.install.CloudPackages
import app.install.Keys
import account.nearlog.LogUtil2
import org.json.JSONObject

/**
 * To obtain the basic status of the application
 */
@JsApi(method = "applicationIsEnabled", product = "verify_sys")
@Keep
class ApplicationIsEnabledExecutor : BaseJsApiExecutor() {

    companion object{
        const val TAG = "ThirdPartyAuthExecutor"
    }

    override fun handleJsApi(
            fragment: JsApiHost,
            args: ApiArguments?,
            callback: ApiCallback?
    ) {
        // All four checks share one try, so a failure in any of them drops the whole reply rather
        // than sending a partial object.
        try{
            val callbackJSONObject = JSONObject()
            // Each Keys entry is paired with the CloudPackages entry of the same name, so adding
            // another app means adding both and another put here.
            callbackJSONObject.put(
                    Keys.key10,
                    PackageUtils.isApplicationEnabled(fragment.activity, CloudPackages.key10)
            )
            callbackJSONObject.put(
                    Keys.key9,
                    PackageUtils.isApplicationEnabled(fragment.activity, CloudPackages.key9)
            )
            callbackJSONObject.put(
                    Keys.key7,
                    PackageUtils.isApplicationEnabled(fragment.activity, CloudPackages.key7)
            )
            callbackJSONObject.put(
                    Keys.key8,
                    PackageUtils.isApplicationEnabled(fragment.activity, CloudPackages.key8)
            )
            invokeSuccess(callback, callbackJSONObject)
        }catch (e: Exception){
            invokeFailed(callback)
            LogUtil2.logExceptionTagged(TAG, e)
        }
    }
}
